/*
 * Stand-in for B4A's Core library CanvasWrapper; only its nested BitmapWrapper is used by the app
 * (a bitmap loaded from the assets folder or a file, or downloaded by httpjob, and resized).
 */
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.FileInputStream;
import java.io.InputStream;

public class CanvasWrapper {

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {

        /** Loads fileName from the assets folder (dir equal to File.DirAssets) or from the folder dir. */
        public void Initialize(String dir, String fileName) throws java.io.IOException {
            InputStream in = dir.equals(Common.File.getDirAssets())
                    ? BA.applicationContext.getAssets().open(fileName)
                    : new FileInputStream(new java.io.File(dir, fileName));
            try {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b == null)
                    throw new java.io.IOException("Error loading bitmap: " + fileName);
                setObject(b);
            } finally {
                in.close();
            }
        }

        /** A scaled copy; with keepRatio it fits inside width x height keeping the aspect ratio. */
        public BitmapWrapper Resize(float width, float height, boolean keepRatio) {
            Bitmap b = getObject();
            if (keepRatio) {
                float scale = Math.min(width / b.getWidth(), height / b.getHeight());
                width = b.getWidth() * scale;
                height = b.getHeight() * scale;
            }
            BitmapWrapper w = new BitmapWrapper();
            w.setObject(Bitmap.createScaledBitmap(b, Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), true));
            return w;
        }
    }
}

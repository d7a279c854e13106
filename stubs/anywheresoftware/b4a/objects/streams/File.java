// Stand-in for B4A's Core library File object: files in the app's internal folder or in its
// assets (the folder named by getDirAssets()), text read and written as UTF-8, and the stream
// and text reader/writer wrappers that the app's modules use. All members are static, so they
// work both as File.X(...) and through Common.File.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public class File {
    /** What getDirAssets() returns: a folder name that stands for the app's assets. */
    public static final String ASSETS_DIR = "AssetsDir";

    /** The app's private files folder (Context.getFilesDir()). */
    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().getAbsolutePath();
    }

    /** The marker for the app's assets (read-only, read through the AssetManager). */
    public static String getDirAssets() {
        return ASSETS_DIR;
    }

    public static boolean Exists(String dir, String fileName) {
        if (ASSETS_DIR.equals(dir)) {
            try {
                InputStream in = BA.applicationContext.getAssets().open(fileName);
                in.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, fileName).exists();
    }

    /** Deletes the file; true when it was deleted. */
    public static boolean Delete(String dir, String fileName) {
        if (ASSETS_DIR.equals(dir))
            throw new RuntimeException("Assets files are read-only.");
        return new java.io.File(dir, fileName).delete();
    }

    /** The whole file as UTF-8 text. */
    public static String ReadString(String dir, String fileName) throws IOException {
        try (InputStream in = openInputStream(dir, fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(openInputStream(dir, fileName));
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(openOutputStream(dir, fileName, append));
        return w;
    }

    static InputStream openInputStream(String dir, String fileName) throws IOException {
        if (ASSETS_DIR.equals(dir))
            return BA.applicationContext.getAssets().open(fileName);
        java.io.File f = new java.io.File(dir, fileName);
        if (f.isDirectory())
            throw new FileNotFoundException(f + " is a folder, not a file.");
        return new FileInputStream(f);
    }

    static OutputStream openOutputStream(String dir, String fileName, boolean append) throws IOException {
        if (ASSETS_DIR.equals(dir))
            throw new FileNotFoundException("Assets files are read-only.");
        return new FileOutputStream(new java.io.File(dir, fileName), append);
    }

    /** An input stream (what OpenInput returns). */
    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    /** An output stream (what OpenOutput returns). */
    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
    }

    /** Reads UTF-8 text from a stream, line by line or whole. */
    public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
        public void Initialize(InputStream in) {
            setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }

        /** The next line without its line break, or null at the end of the stream. */
        public String ReadLine() throws IOException {
            return getObject().readLine();
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    /** Writes UTF-8 text to a stream. */
    public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
        public void Initialize(OutputStream out) {
            setObject(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
        }

        /** Writes the text and a line feed ("\n"). */
        public void WriteLine(String text) throws IOException {
            getObject().write(text);
            getObject().write('\n');
        }

        public void Flush() throws IOException {
            getObject().flush();
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}

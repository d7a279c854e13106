/*
 * Stand-in for the HttpJob class of B4A's OkHttpUtils2 library (a library module compiled into the
 * app's package; outside code). A job is made with _initialize(ba, name, target) and started with
 * _download(url); the callers then set headers on _getrequest(). The request is sent after the
 * current event ends (httputils2service posts it to the main looper, then sends it on a worker
 * thread with java.net.HttpURLConnection). When it finishes, back on the main looper, the job sets
 * _success and _errormessage, keeps the response bytes and raises "jobdone" on the target module,
 * with the job as sender and argument: a sub waiting in Wait For (JobDone, job) resumes, otherwise
 * the module's JobDone sub is called.
 *
 * Setting: the system property b4a.http.redirect sends chosen hosts to another base URL, as a
 * comma-separated list of host=base pairs, e.g.
 *   -Db4a.http.redirect=maps.googleapis.com=http://127.0.0.1:8911,maps.google.com=http://127.0.0.1:8911
 * The URL's scheme, host and port are replaced by the base; path and query are kept. It is read
 * each time a request is sent. Without it every URL is used as written.
 */
package com.fentedex.gasstationfinder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.nio.charset.StandardCharsets;

public class httpjob {
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    /** The module (class) or object that receives jobdone. */
    private Object target;

    private BA ba;
    private OkHttpClientWrapper.OkHttpRequest request;
    /**
     * The reply is kept here in memory. OkHttpUtils2 instead writes it to a file in its temp
     * folder, reads GetString and GetBitmap from that file, and deletes the file in Release.
     */
    private byte[] data;

    public String _initialize(BA ba, String name, Object target) {
        this.ba = ba;
        this._jobname = name;
        this.target = target;
        return "";
    }

    /** Prepares a GET of link; it is sent once the current event has ended. */
    public String _download(String link) {
        request = new OkHttpClientWrapper.OkHttpRequest();
        request.InitializeGet(link);
        httputils2service._submitjob(this);
        return "";
    }

    public OkHttpClientWrapper.OkHttpRequest _getrequest() {
        return request;
    }

    /** The reply as UTF-8 text. */
    public String _getstring() {
        return new String(responseData(), StandardCharsets.UTF_8);
    }

    /** The reply decoded as an image. */
    public CanvasWrapper.BitmapWrapper _getbitmap() {
        byte[] b = responseData();
        Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
        if (bmp == null)
            throw new RuntimeException("The response is not an image (" + b.length + " bytes).");
        CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
        w.setObject(bmp);
        return w;
    }

    /** Drops the kept response. */
    public String _release() {
        data = null;
        return "";
    }

    private byte[] responseData() {
        if (data == null)
            throw new RuntimeException("Job '" + _jobname + "' holds no response (it failed or was released).");
        return data;
    }

    /** Called by httputils2service on the main looper when the request has finished. */
    void complete(boolean success, String errorMessage, byte[] body) {
        _success = success;
        _errormessage = errorMessage == null ? "" : errorMessage;
        data = success ? body : null;
        BA module = target instanceof Class ? BA.moduleBA((Class<?>) target) : null;
        if (module == null)
            module = ba;
        module.raiseEvent2(this, true, "jobdone", false, this);
    }
}

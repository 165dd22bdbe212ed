/*
 * Runs a server call on an AsyncTask. A modal please-wait dialog may open first, then
 * doInBackground picks a CustomHttpClient method by the call name, and onPostExecute closes the
 * dialog and passes the text on. The constructors differ only in their defaults: progress on, an
 * empty mimeType, or the Context itself as listener.
 */
package com.midador.sport360tv.API;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.midador.sport360tv.R;

import java.net.SocketTimeoutException;

/**
 * Runs one server call off the main thread. params[0] names the call, params[1] is the URL, the
 * rest depend on the call. The reply body reaches the listener together with the flag given to the
 * constructor; a timeout arrives as "timeout" and any other failure as "".
 */
public class BackgroundTask extends AsyncTask<String, Void, String> {
    Context ctx;
    OnTaskCompleted listener;
    String flag;
    boolean showProgress;
    String mimeType = "";
    ProgressDialog progressDialog;

    public BackgroundTask(Context ctx, OnTaskCompleted listener, String flag, boolean showProgress) {
        this.ctx = ctx;
        this.listener = listener;
        this.flag = flag;
        this.showProgress = showProgress;
    }

    public BackgroundTask(Context ctx, OnTaskCompleted listener, String flag) {
        this(ctx, listener, flag, true);
    }

    public BackgroundTask(Context ctx, OnTaskCompleted listener, String flag, boolean showProgress, String mimeType) {
        this(ctx, listener, flag, showProgress);
        this.mimeType = mimeType;
    }

    /**
     * ctx must implement OnTaskCompleted, or the cast throws ClassCastException at construction.
     */
    public BackgroundTask(Context ctx, String flag) {
        this(ctx, (OnTaskCompleted) ctx, flag, true);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown only for a live Activity, since a dialog needs a window; with a plain Context or a
        // finishing screen the call runs without it.
        if (showProgress && ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            progressDialog = new ProgressDialog(ctx);
            progressDialog.setMessage(ctx.getResources().getString(R.string.progress_please_wait));
            // Not cancelable, so the user can't dismiss it while the request runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        CustomHttpClient client = new CustomHttpClient();
        String method = params[0];
        String url = params[1];
        // The name decides how many params are needed: GET three, DELETE two, and every other
        // known name four. Too few throws ArrayIndexOutOfBoundsException, which the general catch
        // turns into "", the same result as an unknown name.
        try {
            if (method.equalsIgnoreCase(ApiConstants.GET)) {
                return client.get(url, params[2], ctx);
            } else if (method.equalsIgnoreCase(ApiConstants.POST)) {
                return client.postWithoutAutoAuth(url, params[2], params[3], ctx, flag);
            } else if (method.equalsIgnoreCase(ApiConstants.DELETE)) {
                return client.delete(url, null, ctx);
            } else if (method.equalsIgnoreCase(ApiConstants.POSTMULTIPART)) {
                return client.postMultipartWithoutAutoAuth(url, params[2], params[3], flag, ctx);
            } else if (method.equalsIgnoreCase("Social")) {
                return client.post(url, params[2], params[3], ctx);
            } else if (method.equalsIgnoreCase("Upload_VideoImage")) {
                // Sends the fixed flag "upload_video" to the client in place of this task's flag;
                // the listener still gets the task's own flag.
                return client.postMultipartWithoutAutoAuth(url, params[2], params[3], "upload_video", ctx);
            } else if (method.equalsIgnoreCase("copyright_policy")) {
                return client.postvideostoserver(url, params[2], params[3], mimeType, ctx);
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return "timeout";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // progressDialog is set only when ctx was an Activity, so this cast holds whenever it is
        // reached.
        if (progressDialog != null && progressDialog.isShowing() && !((Activity) ctx).isFinishing()) {
            progressDialog.dismiss();
        }
        // The listener is called even when the screen is finishing, so it must cope with that
        // state.
        if (listener != null) {
            listener.onTaskCompleted(result, flag);
        }
    }
}

/*
 * Both public calls end in execute, which may show a CustomDialog and then runs call on a new
 * thread. The outcome is posted back through a Handler bound to the main looper. There the dialog
 * is dismissed and the activity is cast to ApiResponse. So the Activity given to the constructor
 * must implement ApiResponse, or a ClassCastException is thrown on the main thread. call uses GET
 * or POST depending on whether a body is given. It treats a status of 400 or above as an
 * IOException and parses any other body as one JSONObject.
 */
package com.solsalia.gloaddriver.background;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.solsalia.gloaddriver.interfaces.ApiResponse;
import com.solsalia.gloaddriver.views.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs an HTTP request off the main thread and hands its JSON answer, or the reason it failed, to
 * the activity's ApiResponse on the main thread.
 */
public class ExecuteRequest {

    private final Activity activity;
    /**
     * Bound to the main looper, so the callbacks reach the UI thread whatever thread this object
     * was built on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ExecuteRequest(Activity activity) {
        this.activity = activity;
    }

    public void getRequest(int requestCode, String url, boolean showLoader) {
        // A null body is what makes call skip the POST setup and send the connection's default
        // GET.
        execute(requestCode, url, null, showLoader);
    }

    public void executeStringPOST(int requestCode, JSONObject object, String url, boolean showLoader) {
        // The body is the JSON text from toString. A null object throws on the caller's thread
        // before any dialog appears.
        execute(requestCode, url, object.toString(), showLoader);
    }

    private void execute(final int requestCode, final String url, final String body, boolean showLoader) {
        // The dialog is built and shown here on the caller's thread, so a call with showLoader
        // true must come from the main thread.
        final CustomDialog customDialog = showLoader ? new CustomDialog(activity) : null;
        if (customDialog != null) {
            customDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = null;
                String error = null;
                try {
                    result = call(url, body);
                } catch (IOException | JSONException e) {
                    // Some exceptions carry no message; toString then still gives their class
                    // name, so onResultFailure receives some text.
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                // Copies into final locals, because the anonymous Runnable can only capture
                // effectively final variables.
                final JSONObject finalResult = result;
                final String finalError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (customDialog != null) {
                            customDialog.dismiss();
                        }
                        ApiResponse apiResponse = (ApiResponse) activity;
                        // call either returns a parsed object or throws, so exactly one of the two
                        // callbacks runs per request.
                        if (finalResult != null) {
                            apiResponse.onResultSuccess(requestCode, finalResult);
                        } else {
                            apiResponse.onResultFailure(requestCode, finalError);
                        }
                    }
                });
            }
        }).start();
    }

    private static JSONObject call(String url, String body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Timeouts in milliseconds: 15 seconds to connect and 30 seconds to read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Closing the stream here finishes the body before getResponseCode sends the
                // request and waits for the reply.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                // For example, a 404 becomes the error text "HTTP 404 Not Found", which the
                // failure callback receives. A 2xx or 3xx body that is not a JSON object raises
                // JSONException instead.
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
            }
            return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            connection.disconnect();
        }
    }
}

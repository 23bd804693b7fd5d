/*
 * Runs one HTTP GET on a background thread through AsyncTask and reports to a single callback.
 * onPreExecute runs first on the main thread. Then, again on the main thread, either onException
 * is called when the fetch threw, or onPostExecute is called with the body, or onCancelled is
 * called instead if the task was cancelled.
 */
package com.sydelia.p1348.checkupdate;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GETs a URL in the background and hands the body (UTF-8), or the failure, to the callback on the
 * main thread.
 */
public class AsyncHttp extends AsyncTask<String, Void, String> {

    public interface HttpResultAsyncCallback<T> {
        void onPreExecute();

        void onPostExecute(T result);

        void onCancelled();

        void onException(Exception e);
    }

    private final HttpResultAsyncCallback<String> callback;
    private Exception exception;

    public AsyncHttp(HttpResultAsyncCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onPreExecute();
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            // Only the first URL passed to execute is fetched, and HttpURLConnection defaults to
            // GET.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try {
                InputStream in = connection.getInputStream();
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // The failure is kept for onPostExecute, which picks onException over onPostExecute
            // whenever this field is set.
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (exception != null) {
            callback.onException(exception);
        } else {
            callback.onPostExecute(result);
        }
    }

    @Override
    protected void onCancelled() {
        callback.onCancelled();
    }
}

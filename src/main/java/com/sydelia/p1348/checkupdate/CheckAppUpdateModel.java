/*
 * Starts a fresh AsyncHttp for every check, since an AsyncTask executes only once.
 */
package com.sydelia.p1348.checkupdate;

public class CheckAppUpdateModel {

    public void checkAppUpdate(AsyncHttp.HttpResultAsyncCallback<String> callback, String url) {
        new AsyncHttp(callback).execute(url);
    }
}

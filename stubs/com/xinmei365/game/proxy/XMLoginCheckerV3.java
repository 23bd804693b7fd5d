// Stand-in for the GameProxy SDK's server-side login check: it answers on the main looper, as a
// server's reply would, and accepts a token only while GameProxy has it issued.
package com.xinmei365.game.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XMLoginCheckerV3 {
    public XMLoginCheckerV3(Context context) {
    }

    public void fetchDataAndDo(final XMUser user, final DoAfter<String> doAfter) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (GameProxy.getInstance().isIssued(user.getToken())) {
                    doAfter.afterSuccess(user.getUserID());
                } else {
                    doAfter.afterFailed("token not valid", null);
                }
            }
        });
    }
}

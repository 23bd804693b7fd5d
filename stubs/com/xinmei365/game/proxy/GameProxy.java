// Stand-in for the GameProxy sign-in and billing SDK. Sign-in issues a guest user; billing
// answers unpaid unless a test's own call to setPaid(true) says otherwise; the other calls are
// logged (tag "GameProxy").
package com.xinmei365.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class GameProxy {
    private static final String TAG = "GameProxy";
    private static final GameProxy INSTANCE = new GameProxy();
    private final Set<String> issuedTokens = new HashSet<String>();
    private XMUserListener userListener;
    private boolean paid = false;

    public static GameProxy getInstance() {
        return INSTANCE;
    }

    /** Only a test's own call sets this. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    boolean isIssued(String token) {
        return issuedTokens.contains(token);
    }

    public void applicationInit(Activity activity) {
        Log.i(TAG, "applicationInit");
    }

    public void applicationDestroy(Activity activity) {
        Log.i(TAG, "applicationDestroy");
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void setExtData(Context context, String data) {
        Log.i(TAG, "setExtData " + data);
    }

    public void setUserListener(Context context, XMUserListener listener) {
        this.userListener = listener;
    }

    public void login(Activity activity, Object customParams) {
        String token = UUID.randomUUID().toString();
        issuedTokens.add(token);
        String id = "guest-" + token.substring(0, 8);
        userListener.onLoginSuccess(new XMUser(id, "guest", token, id, "p1348"), customParams);
    }

    public void logout(Activity activity, Object customParams) {
        Log.i(TAG, "logout");
        issuedTokens.clear();
        userListener.onLogout(customParams);
    }

    /** This channel has no exit dialog of its own. */
    public void exit(Activity activity, XMExitCallback callback) {
        callback.onNo3rdExiterProvide();
    }

    public void charge(Activity activity, String itemName, int unitPrice, int defaultCount, String callBackInfo,
            String callBackUrl, PayCallBack callBack) {
        Log.i(TAG, "charge " + itemName + " " + unitPrice + " " + defaultCount + " " + callBackInfo + " " + callBackUrl);
        answer(callBack);
    }

    public void pay(Activity activity, int amount, String unitName, int count, String callBackInfo,
            String callBackUrl, PayCallBack callBack) {
        Log.i(TAG, "pay " + amount + " " + unitName + " " + count + " " + callBackInfo + " " + callBackUrl);
        answer(callBack);
    }

    /**
     * Here the answer depends only on setPaid: paid gives onSuccess and anything else gives
     * onFail, with no payment step. The real SDK reports the result of a payment the player goes
     * through.
     */
    private void answer(PayCallBack callBack) {
        if (paid) {
            callBack.onSuccess("paid");
        } else {
            callBack.onFail("not paid");
        }
    }
}

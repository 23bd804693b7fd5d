// Stand-in for the GameProxy billing SDK's payment callback.
package com.xinmei365.game.proxy;

public interface PayCallBack {
    void onSuccess(String successInfo);

    void onFail(String failInfo);
}

// Stand-in for the GameProxy sign-in SDK's user listener.
package com.xinmei365.game.proxy;

public interface XMUserListener {
    void onLoginSuccess(XMUser user, Object customParams);

    void onLoginFailed(String reason, Object customParams);

    void onLogout(Object customParams);
}

// Stand-in for the GameProxy SDK's exit callback.
package com.xinmei365.game.proxy;

public interface XMExitCallback {
    void onExit();

    void onNo3rdExiterProvide();
}

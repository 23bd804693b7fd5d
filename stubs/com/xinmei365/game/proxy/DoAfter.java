// Stand-in for the GameProxy SDK's callback of XMLoginCheckerV3.
package com.xinmei365.game.proxy;

public interface DoAfter<T> {
    void afterSuccess(T result);

    void afterFailed(String msg, Exception e);
}

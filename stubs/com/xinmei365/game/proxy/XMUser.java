// Stand-in for the GameProxy sign-in SDK's signed-in user.
package com.xinmei365.game.proxy;

/**
 * Holds five sign-in values set once in the constructor, each returned unchanged by its getter.
 */
public class XMUser {
    private final String userID;
    private final String channelID;
    private final String token;
    private final String channelUserId;
    private final String productCode;

    public XMUser(String userID, String channelID, String token, String channelUserId, String productCode) {
        this.userID = userID;
        this.channelID = channelID;
        this.token = token;
        this.channelUserId = channelUserId;
        this.productCode = productCode;
    }

    public String getUserID() {
        return userID;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getToken() {
        return token;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getProdcutCode() {
        return productCode;
    }
}

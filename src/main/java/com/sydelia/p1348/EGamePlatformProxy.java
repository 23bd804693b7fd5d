/*
 * Bridges native game code and the GameProxy SDK. Methods such as login, charge and pay only post
 * a Message to mHandler. EGameHandler then calls the matching *Handler method on its thread, which
 * calls GameProxy, and SDK callbacks report results back through the native methods. init must run
 * first, since it stores the activity in sContext, registers the user listener and creates
 * mHandler; until then every posting method fails on a null handler. The listener, the login check
 * and isLogin all share the user held in _info.
 */
package com.sydelia.p1348;

import android.os.Message;

import com.xinmei365.game.proxy.DoAfter;
import com.xinmei365.game.proxy.GameProxy;
import com.xinmei365.game.proxy.PayCallBack;
import com.xinmei365.game.proxy.XMExitCallback;
import com.xinmei365.game.proxy.XMLoginCheckerV3;
import com.xinmei365.game.proxy.XMUser;
import com.xinmei365.game.proxy.XMUserListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EGamePlatformProxy {
    /**
     * Created by init; every posting method sends through it.
     */
    private static EGameHandler mHandler;
    private static Game sContext = null;
    /**
     * Set by onLoginSuccess; cleared by onLogout or a failed check.
     */
    public static XMUser _info = null;

    /**
     * errCode 1 comes with the user's fields after a passed check; 0 comes with empty strings
     * after any failure.
     */
    private static native void nativeLoginResult(int errCode, String userID, String channelID, String token, String channelUserId, String productCode);
    /**
     * The pay callbacks pass 2 on success and 1 on failure.
     */
    private static native void nativePaymentResult(int type);
    private static native void nativeExit();
    private static native void nativeLogout();
    private static native void nativeLogoutNo3rd();
    private static native void nativeLeavePlatform();

    private static void doSetExtData() {
    }

    /**
     * A login is reported to native only after XMLoginCheckerV3 verifies it. _info is set before
     * the check and afterFailed clears it, so isLogin is already true while verification runs. A
     * logout during the check leaves nothing to report.
     */
    private static void doCheckLogin(){
        if (EGamePlatformProxy._info != null){
            XMLoginCheckerV3 checkerV3 = new XMLoginCheckerV3(EGamePlatformProxy.sContext);
            checkerV3.fetchDataAndDo(EGamePlatformProxy._info, new DoAfter<String>() {

                @Override
                public void afterSuccess(String result) {
                    if (EGamePlatformProxy._info == null) {
                        return;
                    }
                    EGamePlatformProxy.nativeLoginResult(1, EGamePlatformProxy._info.getUserID(),
                        EGamePlatformProxy._info.getChannelID(), EGamePlatformProxy._info.getToken(), EGamePlatformProxy._info.getChannelUserId(), EGamePlatformProxy._info.getProdcutCode());
                    EGamePlatformProxy.doSetExtData();
                }

                @Override
                public void afterFailed(String msg, Exception e) {
                    EGamePlatformProxy._info = null;
                    EGamePlatformProxy.nativeLoginResult(0, "", "", "", "", "");
                }
            });
        }
    }
	
    public static void init(Game pContext){
        sContext = pContext;
        // The listener is registered before mHandler exists, so SDK login callbacks don't depend
        // on the handler.
        GameProxy.getInstance().setUserListener(EGamePlatformProxy.sContext, new XMUserListener() {

            @Override
            public void onLoginFailed(String reason, Object customParams) {
                EGamePlatformProxy.nativeLoginResult(0, "", "", "", "", "");
            }

            @Override
            public void onLoginSuccess(XMUser user, Object customParams) {
                EGamePlatformProxy._info = user;
                // The user is stored first because doCheckLogin reads _info and does nothing when
                // it is null.
                EGamePlatformProxy.doCheckLogin();
            }

            @Override
            public void onLogout(Object customParams) {
                EGamePlatformProxy._info = null;
                EGamePlatformProxy.nativeLogout();
            }
        });
        mHandler = new EGameHandler(pContext);
        Platform.getPlat();
    }

    public static void login() {
        // Posting means these methods can be called from any thread, while the SDK work runs on
        // the handler's thread.
        Message m = new Message();
    	m.what = EGameHandler.HANDLER_EGAME_LOGIN;
    	mHandler.sendMessage(m);
    }

    public static void logout() {
        Message m = new Message();
        m.what = EGameHandler.HANDLER_EGAME_LOGOUT;
        mHandler.sendMessage(m);
    }

    /**
     * 充值
     *
     * @param itemName     商品名字
     * @param unitPrice    商品单价
     * @param defaultCount 商品个数
     * @param callBackInfo
     * @param callBackUrl
     */
    public static void charge(String itemName, int unitPrice, int defaultCount, String callBackInfo, String callBackUrl){
    	Message m = new Message();
    	m.what = EGameHandler.HANDLER_EGAME_CHARGE;
        m.obj = new EGameHandler.ChargeMessage(itemName, unitPrice, defaultCount, callBackInfo, callBackUrl);
    	mHandler.sendMessage(m);
    }

    /**
     * 支付
     */
    public static void pay(String totalAmount, String unitName, String itemCount, String callback_info, String callback_url){
    	Message m = new Message();
    	m.what = EGameHandler.HANDLER_EGAME_PAY;
    	m.obj = new EGameHandler.PaymentMessage(totalAmount, unitName, itemCount, callback_info, callback_url);
    	mHandler.sendMessage(m);
    }

    public static void addMessage(int type, double time, String content){
    	Message m = new Message();
    	m.what = EGameHandler.HANDLER_EGAME_ADDMSG;
    	m.obj = new EGameHandler.AddMessage(type, time, content);
    	mHandler.sendMessage(m);
    }

    /**
     * 退出
     */
    public static void exit(){
        Message m = new Message();
        m.what = EGameHandler.HANDLER_EGAME_EXIT;
        mHandler.sendMessage(m);
    }

    /**
     * 是否登录
     */
    public static boolean isLogin(){
    	if (EGamePlatformProxy._info != null){
    		return true;
    	}else{
    		return false;
    	}
    }

    public static void getLoginUser(){
        
    }

    public static void setExtData(String _id, String roleid, String rolename, String level, String serverid, String servername, String gemstone, String viplevel, String partyname){
        // A raw Map becomes one JSON object with fixed key names, sent to the SDK as a string;
        // e.g. level "10" becomes "roleLevel":"10".
        Map datas = new HashMap();

        datas.put("_id", _id);
        datas.put("roleId", roleid);
        datas.put("roleName", rolename);
        datas.put("roleLevel",level);
        datas.put("zoneId", serverid);
        datas.put("zoneName", servername);
        datas.put("balance", gemstone);
        datas.put("vip", viplevel);
        datas.put("partyName", partyname);

        JSONObject jsonData = new JSONObject(datas);
        GameProxy.getInstance().setExtData(EGamePlatformProxy.sContext, jsonData.toString());
    }

	public static void deleteVersion(String path){
		deleteRecursive(new File(path));
	}
	
	/**
	 * Depth-first, because File.delete doesn't remove a non-empty directory, so children go first.
	 * delete's result isn't checked, so failures pass silently.
	 */
	protected static void deleteRecursive(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory())
	        for (File child : fileOrDirectory.listFiles())
	            deleteRecursive(child);
	    fileOrDirectory.delete();
	}

    public static void loginHandler(){
    	// The empty string is the SDK's custom parameter; the result arrives later through the
    	// listener registered in init.
    	GameProxy.getInstance().login(EGamePlatformProxy.sContext, "");
    }

    public static void logoutHandler(){
        // Reached through HANDLER_EGAME_LOGOUT, yet it calls the SDK's exit. onNo3rdExiterProvide
        // leads to nativeLogoutNo3rd and onExit to nativeExit.
        GameProxy.getInstance().exit(EGamePlatformProxy.sContext, new XMExitCallback() {
            @Override
            public void onNo3rdExiterProvide() {
                EGamePlatformProxy.nativeLogoutNo3rd();
            }

            @Override
            public void onExit() {
                EGamePlatformProxy.nativeExit();
            }
        });
    }
    
    /**
     * 充值
     * @param itemName     商品名字
     * @param unitPrice    商品单价
     * @param defaultCount 商品个数
     * @param callBackInfo
     * @param callBackUrl
     */
    public static void chargeHandler(String itemName, int unitPrice, int defaultCount, String callBackInfo, String callBackUrl){
        // The SDK's info strings are dropped; native code only sees the result code.
        GameProxy.getInstance().charge(EGamePlatformProxy.sContext, itemName, unitPrice, defaultCount,
                callBackInfo, callBackUrl, new PayCallBack() {

                    @Override
                    public void onSuccess(String successInfo) {
                        EGamePlatformProxy.nativePaymentResult(2);
                    }

                    @Override
                    public void onFail(String failInfo) {
                        EGamePlatformProxy.nativePaymentResult(1);
                    }
                });
    }

    /**
     * 支付
     *
     * @param totalAmount
     * @param unitName
     * @param itemCount
     * @param callback_info
     * @param callback_url
     */
    public static void paymentHandler(String totalAmount, String unitName, String itemCount, String callback_info, String callback_url){
        // Integer.parseInt throws NumberFormatException for text like "6.0" before the SDK is
        // called, and nothing here catches it.
        GameProxy.getInstance().pay(EGamePlatformProxy.sContext, Integer.parseInt(totalAmount), unitName, Integer.parseInt(itemCount),
                callback_info, callback_url, new PayCallBack() {
                    @Override
                    public void onSuccess(String successInfo) {
                        EGamePlatformProxy.nativePaymentResult(2);
                    }

                    @Override
                    public void onFail(String failInfo) {
                        EGamePlatformProxy.nativePaymentResult(1);
                    }
                });
    }

    /**
     * 退出
     */
    public static void exitHandler(){
    	// The order is SDK logout, then application teardown, then Platform.onKillProcess. After
    	// that the activity is finished and its onDestroy is called directly, which stops the push
    	// service and runs the SDK and ReYun cleanup at once.
    	GameProxy.getInstance().logout(EGamePlatformProxy.sContext, "");
        GameProxy.getInstance().applicationDestroy(EGamePlatformProxy.sContext);
        Platform.onKillProcess();
        EGamePlatformProxy.sContext.finish();
        EGamePlatformProxy.sContext.onDestroy();
    }
}

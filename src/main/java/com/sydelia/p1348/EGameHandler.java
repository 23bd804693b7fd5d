/*
 * Moves platform requests onto the thread that owns this Handler. EGamePlatformProxy builds a
 * Message whose what is one of the HANDLER_EGAME_ codes. For charge, pay and add-message requests,
 * its obj is one of the nested holders. handleMessage picks the private method by code, which
 * unpacks the holder and calls the matching EGamePlatformProxy handler or
 * MessagePushServiceConfig.
 */
package com.sydelia.p1348;

import android.os.Handler;
import android.os.Message;

import com.sydelia.p1348.pushservice.MessagePushServiceConfig;

import java.lang.ref.WeakReference;

public class EGameHandler extends Handler {
	public static final int HANDLER_EGAME_LOGIN = 1;
	public static final int HANDLER_EGAME_CHARGE = 2;
    public static final int HANDLER_EGAME_PAY = 3;
    public static final int HANDLER_EGAME_ADDMSG = 4;
    public static final int HANDLER_EGAME_LOGOUT = 5;
	public static final int HANDLER_EGAME_EXIT = 6;
	
    public static class ChargeMessage{
    	public String itemName;
    	public int unitPrice;
    	public int defaultCount;
    	public String callBackInfo;
    	public String callBackUrl;
    	public ChargeMessage(String itemName, int unitPrice, int defaultCount, String callBackInfo, String callBackUrl) {
			this.itemName = itemName;
			this.unitPrice = unitPrice;
			this.defaultCount = defaultCount;
			this.callBackInfo = callBackInfo;
			this.callBackUrl = callBackUrl;
		}
    }
    
    /**
     * Total and count stay strings here. paymentHandler parses them with Integer.parseInt, so
     * non-numeric text throws there, on this handler's thread.
     */
    public static class PaymentMessage{
    	public String total;
    	public String unitName;
    	public String count;
    	public String callBackInfo;
    	public String callBackUrl;
    	public PaymentMessage(String total, String unitName, String count, String callBackInfo, String callBackUrl) {
			this.total = total;
			this.unitName = unitName;
			this.count = count;
			this.callBackInfo = callBackInfo;
			this.callBackUrl = callBackUrl;
		}
    }

    public static class AddMessage{
        public int type;
        public double time;
        public String content;
        public AddMessage(int type, double time, String content) {
            this.type = type;
            this.time = time;
            this.content = content;
        }
    }
	
	private WeakReference<Game> mActivity;
	
	/**
	 * The implicit no-argument Handler constructor binds to the current thread's Looper.
	 * EGamePlatformProxy.init creates this from Game.onCreate, so messages run on the activity's
	 * thread.
	 */
	public EGameHandler(Game activity) {
		mActivity = new WeakReference<Game>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case HANDLER_EGAME_LOGIN:
				this.login(msg);
				break;
			case HANDLER_EGAME_CHARGE:
				this.charge(msg);
				break;
			case HANDLER_EGAME_PAY:
				this.payment(msg);
				break;
            case HANDLER_EGAME_ADDMSG:
                this.addMsg(msg);
                break;
            case HANDLER_EGAME_LOGOUT:
                this.logout(msg);
                break;
			case HANDLER_EGAME_EXIT:
				this.exit(msg);
				break;
			// Unknown codes are ignored.
			default:
				break;
		}
	}

	private void login(Message msg){
		EGamePlatformProxy.loginHandler();
	}

	private void logout(Message msg){
		EGamePlatformProxy.logoutHandler();
	}

	private void charge(Message msg){
		// The cast expects the obj set by EGamePlatformProxy.charge; any other obj type with this
		// code throws ClassCastException.
		ChargeMessage message = (ChargeMessage) msg.obj;
		EGamePlatformProxy.chargeHandler(message.itemName, message.unitPrice, message.defaultCount, message.callBackInfo, message.callBackUrl);
	}
	
	private void payment(Message msg){
		PaymentMessage msgBody = (PaymentMessage) msg.obj;
		EGamePlatformProxy.paymentHandler(msgBody.total, msgBody.unitName, msgBody.count, msgBody.callBackInfo, msgBody.callBackUrl);
	}

    private void addMsg(Message msg){
        AddMessage addmsg = (AddMessage) msg.obj;
        // Math.round rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2.
        long val = Math.round(addmsg.time);
        MessagePushServiceConfig.addMessage(addmsg.type, val, addmsg.content);
    }
	
	private void exit(Message msg){
		EGamePlatformProxy.exitHandler();
	}
}

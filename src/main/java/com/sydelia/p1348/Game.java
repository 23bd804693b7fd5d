/*
 * Hosts the Cocos2d-x game and connects it to the platform SDKs. The static block loads the native
 * "game" library before any instance exists, and the native methods of EGamePlatformProxy rely on
 * it. onCreate sets up the wake lock, GameProxy, Platform, the push service and an update check,
 * then initializes EGamePlatformProxy last. Each lifecycle callback forwards to GameProxy and,
 * where needed, to the analytics SDKs. The update check fetches JSON and then either shows an
 * UpdateDialog or calls updateDone.
 */
package com.sydelia.p1348;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import com.sydelia.p1348.checkupdate.AsyncHttp;
import com.sydelia.p1348.checkupdate.CheckAppUpdateModel;
import com.sydelia.p1348.checkupdate.CheckUpdateUtil;
import com.sydelia.p1348.checkupdate.UpdateBean;
import com.sydelia.p1348.checkupdate.UpdateDialog;
import com.sydelia.p1348.pushservice.MessagePushService;
import com.reyun.sdk.ReYun;
import com.umeng.analytics.game.UMGameAgent;
import com.xinmei365.game.proxy.GameProxy;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class Game extends Cocos2dxActivity {
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;

	static{
        System.loadLibrary("game");
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on while held. It is acquired in onResume and released
        // in onPause, so it is held only while the activity is resumed.
        wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "lark_Lock");
        GameProxy.getInstance().applicationInit(this);
        GameProxy.getInstance().onCreate(this);

        Platform.init(this);
        Platform.getPlat();
        
        Intent intent = new Intent(this, MessagePushService.class);
        this.startService(intent);
        checkUpdate();
        // Called last, so EGamePlatformProxy's handler is created on this thread after the SDKs
        // above are initialized.
        EGamePlatformProxy.init(this);
    }

	@Override
	protected void onDestroy() {
		 super.onDestroy();
		 Intent intent = new Intent(this, MessagePushService.class);
		 this.stopService(intent);
        GameProxy.getInstance().onDestroy(this);
        ReYun.exitSdk();
	}

	  /**
	   * Starts true, so the first onResume doesn't start the heartbeat. onStop clears it only when
	   * the app leaves the foreground, and the next onResume then restarts the ReYun heartbeat
	   * once.
	   */
	  boolean isActive = true;
	  @Override
	  protected void onResume() {
	      super.onResume();
	      this.wakeLock.acquire();

	      UMGameAgent.onResume(this);
	      GameProxy.getInstance().onResume(this);
	      if(!isActive)
	      {
	    	  ReYun.startHeartBeat(this);
	    	  isActive = true;
	      }
	  }

	  @Override
	  protected void onPause() {
	      
		  UMGameAgent.onPause(this);
		  // Released before super.onPause, so each acquire in onResume has exactly one release.
		  this.wakeLock.release();
		  super.onPause();
          GameProxy.getInstance().onPause(this);
	  }

	  @Override
	  public void onRestart() {
          super.onRestart();
          GameProxy.getInstance().onRestart(this);
      }

	@Override
	protected void onStop() {
		super.onStop();
        GameProxy.getInstance().onStop(this);
        if(!ReYun.isAppOnForeground())
        {
            isActive = false;
        }
	}

	  public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
	    // The game draws into a LuaGLSurfaceView.
	    return new LuaGLSurfaceView(this);
	  }
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	      super.onActivityResult(requestCode, resultCode, data);
	      GameProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
	      
	  }
    private void checkUpdate(){
        CheckAppUpdateModel checkAppUpdateModel = new CheckAppUpdateModel();
        checkAppUpdateModel.checkAppUpdate( viewUpdateCallback,
            "https://cdn.gamestudio.example/nvshen/update.json");
    }
    
    private AsyncHttp.HttpResultAsyncCallback<String> viewUpdateCallback = new AsyncHttp.HttpResultAsyncCallback<String>() {
        @Override
        public void onPreExecute() {
        }
        
        @Override
        public void onPostExecute(String result) {
            try {
                // An empty reply does nothing: no dialog is shown and updateDone isn't called.
                if (!TextUtils.isEmpty(result)) {
                    JSONObject obj = new JSONObject(result);
                    
                    UpdateBean bean = new UpdateBean();
                    // getString throws JSONException for any missing key. It is caught below, so a
                    // partial reply shows nothing and skips updateDone.
                    bean.setTip_title(obj.getString("tip_title"));
                    bean.setTip_content(obj.getString("tip_content"));
                    bean.setForce_update(obj.getString("force_update"));
                    bean.setGame_version(obj.getString("game_version"));
                    bean.setTip_url(obj.getString("tip_url"));
                    bean.setStatus(obj.getString("status"));
                    
                    String oldVersion = CheckUpdateUtil.getPackageVersion(Game.this);
                    boolean isUpdate = CheckUpdateUtil.checkVersion(oldVersion, bean.getGame_version());
                    // The dialog appears only when there is a title and checkVersion returns true
                    // for the installed and server versions; otherwise the flow ends here.
                    if(TextUtils.isEmpty(bean.getTip_title()) || !isUpdate){
                        updateDone();
                    }else{
                        UpdateDialog dialog = new UpdateDialog(Game.this,bean,updateHandler);
                        // A force_update of "1" only stops outside taps from closing the dialog.
                        if ("1".equals(bean.getForce_update())) {
                            dialog.setCanceledOnTouchOutside(false);
                        }

                        dialog.show();
                    }
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        
        @Override
        public void onCancelled() {
        }
        
        @Override
        public void onException(Exception ie) {
            CheckUpdateUtil.showToast(Game.this, "检查更新异常！");
            updateDone();
        }
    };
    
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog gets this handler; a message with what 10 ends the update flow.
            if (msg.what == 10) {
                updateDone();
            }
        }
    };
    
    private void updateDone(){
        // Only logs the end of the update flow.
        System.out.println("updateDone");
    }
}

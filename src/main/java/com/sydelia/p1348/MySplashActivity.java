/*
 * Shows the SDK splash on black, then starts Game and finishes itself so Back doesn't return to
 * the splash.
 */
package com.sydelia.p1348;

import android.content.Intent;
import android.graphics.Color;

import com.xinmei365.game.proxy.XMSplashActivity;

public class MySplashActivity extends XMSplashActivity {

	//定义背景颜色
	@Override
	public int getBackgroundColor() {
			return Color.BLACK;
	}

	//闪屏结束后进入游戏
	@Override
	public void onSplashStop() {
		startActivity(new Intent(this, Game.class));
		finish();
	}
}

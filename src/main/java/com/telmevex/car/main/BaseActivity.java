/*
 * Every screen extending this hands itself to PayManager on each resume, so billing attaches to
 * the most recently resumed screen.
 */
package com.telmevex.car.main;

import android.app.Activity;

import com.telmevex.thirdparty.pay.PayManager;

/**
 * 游戏界面的基类：当前界面交给计费系统，用于弹框和提示.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		PayManager.getInstance().attachActivity(this);
	}
}

/*
 * Start screen: loads the save, sets up PayManager with the billing factory, music hooks, an
 * observer and a success listener, then shows the main layout; its button opens car selection and
 * back asks PayManager before closing.
 */
package com.telmevex.car.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telmevex.car.play.shop.PaySdkManager;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.car.view2d.selectcar.SelectCar;
import com.telmevex.car23.me.R;
import com.telmevex.thirdparty.pay.DefaultPaySdkFactory;
import com.telmevex.thirdparty.pay.ExitListener;
import com.telmevex.thirdparty.pay.PayLifecycle;
import com.telmevex.thirdparty.pay.PayManager;
import com.telmevex.thirdparty.pay.PaySuccessListener;
import com.telmevex.thirdparty.pay.Product;
import com.telmevex.woo3d.audio.MusicPlayer;

/**
 * 启动界面：读取存档，初始化计费系统.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded first because the success listener below appends to the loaded progress and saves
		// it.
		GameData.load(getApplicationContext());

		// 支付时暂停音乐，结束后恢复
		PayManager.init(this, new DefaultPaySdkFactory(), new PayLifecycle() {
			@Override
			public void start() {
				if (!MusicPlayer.getInstance().isPlaying()) {
					MusicPlayer.getInstance().play();
				}
			}

			@Override
			public void stop() {
				MusicPlayer.getInstance().pause();
			}
		});
		PayManager.getInstance().setObserver(PaySdkManager.getInstance().getSdk());
		// 记录每次成功购买的商品编号
		PayManager.getInstance().setSuccessListener(new PaySuccessListener() {
			@Override
			public void onSuccess(String payCode, Product billingInfo) {
				// Each successful purchase logs its product id and the save is written immediately
				// after.
				GameManager.getProgress().purchaseLog.add(billingInfo.productId);
				GameData.save(getApplicationContext());
			}
		});

		setContentView(R.layout.main);
	}

	public void start(View view) {
		startActivity(new Intent(getApplicationContext(), SelectCar.class));
		// 选车界面返回时会重新打开本界面
		finish();
	}

	@Override
	public void onBackPressed() {
		// Closing is left to PayManager; this screen finishes only when its exit callback fires.
		PayManager.getInstance().exit(new ExitListener() {
			@Override
			public void onExit() {
				finish();
			}
		});
	}
}

/*
 * Shows the strengthen screen for one car and runs its purchase. onCreate reads the car index from
 * the intent, builds the shared blink animation, draws six stat rows, shows money and cups, and
 * may show a guide arrow. A click on next chooses a payment path from the SDK type. Other SDKs get
 * a payment through pay2 with StrengPayResult; DIAN_XIN gets a gold confirmation dialog with
 * StrengBuyResult. Both callbacks end in refreshAfterPurchase, which records the car, saves game
 * data and queues a RefreshTask on the decor view.
 */
package com.telmevex.car.view2d.streng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telmevex.car.main.BaseActivity;
import com.telmevex.car.play.shop.PaySdkManager;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.car.view2d.selectcar.SelectCar;
import com.telmevex.car.view2d.store.StoreBuyGold;
import com.telmevex.car.view2d.util.CarOwnership;
import com.telmevex.car23.me.R;
import com.telmevex.gui.customview.DisplayUtil;
import com.telmevex.thirdparty.pay.PayManager;
import com.telmevex.thirdparty.pay.PaySdkFactory;
import com.telmevex.thirdparty.pay.Product;
import com.telmevex.woo3d.audio.MusicPlayer;
import com.telmevex.woo3d.audio.SoundPlayer;

public class CarStreng extends BaseActivity {
	/** 汽车索引 */
	private int carIndex;
	/** 闪烁动画 */
	AlphaAnimation blinkAnimation;

	/**
	 * 画进度条图片
	 * @param layout 进度条布局
	 * @param levelNum 汽车强化等级
	 */
	private void drawProgressBar(LinearLayout layout, int levelNum) {
		// The negative right margin makes neighbouring cells overlap; at a density of 2.0 it is
		// -24 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = (int) (-12 * DisplayUtil.getDensity(this));

		// Each call clears and refills all six background rows, not just the row for the given
		// layout, so each of the six calls in onCreate rebuilds the same backgrounds.
		LinearLayout streng_bar_bg1 = (LinearLayout) findViewById(R.id.streng_bar_bg1);
		LinearLayout streng_bar_bg2 = (LinearLayout) findViewById(R.id.streng_bar_bg2);
		LinearLayout streng_bar_bg3 = (LinearLayout) findViewById(R.id.streng_bar_bg3);
		LinearLayout streng_bar_bg4 = (LinearLayout) findViewById(R.id.streng_bar_bg4);
		LinearLayout streng_bar_bg5 = (LinearLayout) findViewById(R.id.streng_bar_bg5);
		LinearLayout streng_bar_bg6 = (LinearLayout) findViewById(R.id.streng_bar_bg6);
		streng_bar_bg1.removeAllViews();
		streng_bar_bg2.removeAllViews();
		streng_bar_bg3.removeAllViews();
		streng_bar_bg4.removeAllViews();
		streng_bar_bg5.removeAllViews();
		streng_bar_bg6.removeAllViews();
		//画进度条的底色
		for (int i = 0; i < 10; i++) {
			ImageView img1 = new ImageView(getApplicationContext());
			img1.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView img2 = new ImageView(getApplicationContext());
			img2.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView img3 = new ImageView(getApplicationContext());
			img3.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView img4 = new ImageView(getApplicationContext());
			img4.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView img5 = new ImageView(getApplicationContext());
			img5.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView img6 = new ImageView(getApplicationContext());
			img6.setBackgroundResource(R.drawable.custom_progress_bottom);
			if (i != 9) {
				streng_bar_bg1.addView(img1, params);
				streng_bar_bg2.addView(img2, params);
				streng_bar_bg3.addView(img3, params);
				streng_bar_bg4.addView(img4, params);
				streng_bar_bg5.addView(img5, params);
				streng_bar_bg6.addView(img6, params);
			} else {
				streng_bar_bg1.addView(img1);
				streng_bar_bg2.addView(img2);
				streng_bar_bg3.addView(img3);
				streng_bar_bg4.addView(img4);
				streng_bar_bg5.addView(img5);
				streng_bar_bg6.addView(img6);
			}
		}
		//画进度条
		for (int i = 0; i < levelNum; i++) {
			ImageView bar_top = new ImageView(getApplicationContext());
			bar_top.setBackgroundResource(R.drawable.custom_progress_top1);
			//画顶部的闪烁动画效果
			if (i == levelNum - 1) {
				ImageView bar_top2 = new ImageView(getApplicationContext());
				bar_top2.setBackgroundResource(R.drawable.custom_progress_top2);
				bar_top2.setAnimation(blinkAnimation);
				layout.addView(bar_top2);
			} else if (i == levelNum - 2) {
				ImageView bar_top2 = new ImageView(getApplicationContext());
				bar_top2.setBackgroundResource(R.drawable.custom_progress_top2);
				bar_top2.setAnimation(blinkAnimation);
				layout.addView(bar_top2, params);
			} else {
				layout.addView(bar_top, params);
			}
		}
	}

	/**
	 * Runs on every create and always sets the next button image. The bobbing guide arrow shows
	 * only when the intent extra "from" equals "race", and next() hides it again.
	 */
	private void showRaceHint() {
		// 把下一步按钮的图片设为强化
		ImageButton next = (ImageButton) findViewById(R.id.next);
		next.setImageResource(R.drawable.streng);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String from = bundle.getString("from");
			// 在比赛界面点强化按钮跳到本界面需要显示指引
			if (from != null && from.equals("race")) {
				View arrow = findViewById(R.id.instruction_arrow);
				arrow.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake_y_infinite);
				arrow.startAnimation(animation);
			}
		}
	}

	/**
	 * Maps the car index to a pay id one to one: index 0 gives 14 and index 2 gives 16. Any other
	 * index throws, which surfaces when the player clicks next.
	 */
	private int toPayId(int carIndex) {
		int payId;
		switch (carIndex) {
		case 0:
			payId = 14;
			break;
		case 1:
			payId = 15;
			break;
		case 2:
			payId = 16;
			break;
		case 3:
			payId = 17;
			break;
		default:
			throw new RuntimeException("错误的强化车辆索引：" + carIndex);
		}
		return payId;
	}

	//购买成功后刷新界面
	final void refreshAfterPurchase() {
		// 记录已强化的汽车
		GameManager.getProgress().strengthenedCars.add(carIndex);
		// 保存数据
		GameData.save(getApplicationContext());
		// 刷新显示信息
		getWindow().getDecorView().post(new RefreshTask(this));
	}

	/**
	 * Opens car selection and finishes this screen so it does not stay on the back stack; both the
	 * back key and the back button use it.
	 */
	private void back() {
		Intent intent = new Intent(getApplicationContext(), SelectCar.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Hands off to PayManager's SDK flow. StrengPayResult calls refreshAfterPurchase only on
	 * success, so a failed or cancelled payment leaves the car unchanged.
	 */
	private void purchaseItem(int payId) {
		PayManager.getInstance().pay2(payId, new StrengPayResult(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化布局
		initContentView();
		// 获取要强化汽车的索引
		Bundle bundle = getIntent().getExtras();
		// The starting intent must carry extras, or this dereferences null; a missing index key
		// reads as 0, the first car.
		carIndex = bundle.getInt("index");
		// 设置动画
		blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
		// Fades from 0 to 1 over 1000 ms and back, repeating forever.
		blinkAnimation.setDuration(1000);
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		// 画进度条
		drawProgressBar((LinearLayout) findViewById(R.id.streng_bar1), GameData.carList.get(carIndex).getSpeedLevel() + 2);
		drawProgressBar((LinearLayout) findViewById(R.id.streng_bar2), GameData.carList.get(carIndex).getAccelerationLevel() + 2);
		drawProgressBar((LinearLayout) findViewById(R.id.streng_bar3), GameData.carList.get(carIndex).getHandlingLevel() + 2);
		drawProgressBar((LinearLayout) findViewById(R.id.streng_bar4), GameData.carList.get(carIndex).getSpeedLevel() + 2);
		drawProgressBar((LinearLayout) findViewById(R.id.streng_bar5), GameData.carList.get(carIndex).getAccelerationLevel() + 2);
		drawProgressBar((LinearLayout) findViewById(R.id.streng_bar6), GameData.carList.get(carIndex).getHandlingLevel() + 2);
		// 设置汽车图片
		findViewById(R.id.streng_car_img).setBackgroundResource(GameData.carList.get(carIndex).getImageRes());
		// Money and cup counts are drawn from GameManager's shared progress as it stands at create
		// time.
		showMoneyBar();
		showCupBar();
		showRaceHint();
	}

	// 强化按钮被点击
	public void next(View view) {
		//强化音效
		SoundPlayer.getInstance().play(R.raw.sound_enhance);
		//隐藏指引箭头
		findViewById(R.id.instruction_arrow).setVisibility(View.INVISIBLE);
		// The sound and the arrow hiding happen first, so they occur even if toPayId throws or the
		// payment fails.
		startPurchase();
	}

	@Override
	public void onBackPressed() {
		// 按返回键返回选车界面
		back();
	}
	
	@Override
	protected void onPause() {
		// Music pauses when the screen leaves the foreground and resumes in onResume or on
		// regaining focus, whichever comes first. The isPlaying checks call play only when nothing
		// is playing.
		MusicPlayer.getInstance().pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (!MusicPlayer.getInstance().isPlaying()) {
			MusicPlayer.getInstance().play();
		}
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (!MusicPlayer.getInstance().isPlaying()) {
				MusicPlayer.getInstance().play();
			}
			// GameData.skipPause is reset each time the window regains focus.
			GameData.skipPause = false;
		}
	}

	private void initContentView() {
		setContentView(R.layout.streng_car);
	}
	
	private void startPurchase() {
		// toPayId runs first, so an unsupported car index throws before either payment path
		// starts.
		int payId = toPayId(carIndex);
		// 电信计费时改用金币确认购买
		if (PayManager.getInstance().getSdkType() != PaySdkFactory.PaySdkType.DIAN_XIN) {
			purchaseItem(payId);
		} else {
			confirmAndBuy(payId);
		}
	}

	private void confirmAndBuy(int payCode) {
		// The gold price comes from the product's type field. The message shows it in
		// ten-thousands, truncated: 50000 shows 5 and 15000 shows 1. The full amount goes to
		// StrengBuyResult, which checks it and deducts it.
		Product product = PaySdkManager.getInstance().getProduct(payCode);
		int costAmount = product.type;
		int costInTenThousands = costAmount / 10000;
		final String confirmMessage = "是否花费" + costInTenThousands + "万金币购买["
				+ product.productId + "]?";
		// The dialog's buy button runs PayManager.tryPay, which succeeds only if StrengBuyResult
		// finds enough money.
		PayManager.getInstance().showConfirmDialog(confirmMessage, payCode,
				new StrengBuyResult(this, costAmount));
	}

	void showCupBar() {
		CarOwnership.drawNumber((LinearLayout)findViewById(R.id.cup), getApplicationContext(), GameManager.getProgress().cupCount, 1);
	}

	void showMoneyBar() {
		CarOwnership.drawNumber((LinearLayout)findViewById(R.id.money), getApplicationContext(), GameManager.getProgress().money, 1);		
	}

	public void back(View view) {
		back();
	}

	public void store(View view) {
		// Opens the gold store without finishing this screen, so leaving the store returns here.
		startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));		
	}
}

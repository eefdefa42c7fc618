/*
 * Drives the car selection screen. The car strip, the bar row below it and the arrows all move one
 * selected index, kept in both carIndex and the shared progress's selectedCar. Every selection
 * change goes through onCarSelected, which redraws the price, stat bars and buttons. Choosing a
 * locked car leads to a purchase dialog, then payment, then a callback that unlocks the car,
 * deducts coins and saves. GameData.skipPause is set before moving to another screen so that
 * onPause leaves the music playing.
 */
package com.telmevex.car.view2d.selectcar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telmevex.car.common.ReportInfo;
import com.telmevex.car.config.GameConfig;
import com.telmevex.car.main.BaseActivity;
import com.telmevex.car.main.MainActivity;
import com.telmevex.car.view2d.dialog.AlertDialogWrapper;
import com.telmevex.car.view2d.dialog.DialogBuilder;
import com.telmevex.car.view2d.init2d.CarInfo;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.car.view2d.init2d.GameManager.GameProgress;
import com.telmevex.car.view2d.raffle.RaffleActivity;
import com.telmevex.car.view2d.selectmap.SelectMap;
import com.telmevex.car.view2d.store.ShopManager;
import com.telmevex.car.view2d.store.StoreBuyGold;
import com.telmevex.car.view2d.store.VipManager;
import com.telmevex.car.view2d.streng.CarStreng;
import com.telmevex.car.view2d.util.CarOwnership;
import com.telmevex.car23.me.R;
import com.telmevex.gui.customview.DisplayUtil;
import com.telmevex.gui.customview.ImageButton2;
import com.telmevex.gui.customview.ImageView2;
import com.telmevex.thirdparty.pay.PayManager;
import com.telmevex.thirdparty.pay.PaySdkFactory.PaySdkType;
import com.telmevex.thirdparty.report.Report;
import com.telmevex.woo3d.audio.MusicPlayer;
import com.telmevex.woo3d.audio.SoundPlayer;

public class SelectCar extends BaseActivity implements View.OnClickListener, CarSelectListener {

	/**
	 * Package-visible because UnlockRunnable reads the car views from it; it is nulled in
	 * onDestroy.
	 */
	CarAdapter carAdapter;

	/**
	 * Position of the selected car in GameData.carList; setCarIndex mirrors it into the progress.
	 */
	private int carIndex;

	private LayoutInflater inflater;

	/**
	 * One indicator per car; the disabled one marks the current car.
	 */
	private ImageView[] barImages;

	private int currentBar, barCount;

	/**
	 * Kept so showPurchaseDialog can refuse to open a second purchase dialog while one is still
	 * showing.
	 */
	private Dialog dialog;

	/**
	 * Set in onCreate from the payment SDK type; GoldPurchaseListener's payment result uses it to
	 * look up the coin pack to credit.
	 */
	int payType;

	/**
	 * 绘制车辆属性进度条.
	 */
	private void drawProgressBar(ViewGroup parent, int value) {
		// The stat cells are rebuilt from scratch on every call, so old cells must go first.
		parent.removeAllViews();

		ImageView imageView;
		LinearLayout.LayoutParams lp;

		// 补偿
		boolean strengthened = false;
		int offset = 0;

		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A negative right margin of 12dp makes the cells overlap; the last cell of each row is
		// added without it.
		lp.rightMargin = -(int) (12f * DisplayUtil.getDensity(this));

		LinearLayout bg1 = (LinearLayout) findViewById(R.id.select_car_bar_bg1);
		LinearLayout bg2 = (LinearLayout) findViewById(R.id.select_car_bar_bg2);
		LinearLayout bg3 = (LinearLayout) findViewById(R.id.select_car_bar_bg3);

		// All three background rows are cleared and refilled on every call, so drawing three stats
		// in turn still leaves exactly 10 cells per row.
		bg1.removeAllViews();
		bg2.removeAllViews();
		bg3.removeAllViews();

		if (CarOwnership.isStrengthened(carIndex)) {
			strengthened = true;
			// 已强化，多画两格
			offset += 2;
		}

		for (int i = 0; i < 10; i++) {
			imageView = new ImageView2(getApplicationContext());
			imageView.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView imageView1 = new ImageView2(getApplicationContext());
			imageView1.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView imageView2 = new ImageView2(getApplicationContext());
			imageView2.setBackgroundResource(R.drawable.custom_progress_bottom);

			if (i == 9) {
				// 最后一个
				bg1.addView(imageView);
				bg2.addView(imageView1);
				bg3.addView(imageView2);

			} else {
				bg1.addView(imageView, lp);
				bg2.addView(imageView1, lp);
				bg3.addView(imageView2, lp);
			}
		}

		// Example: value 5 and strengthened gives offset 2 and 7 cells. Cells 0–4 use top1, cell 5
		// (i == value) uses top2 with the margin, and cell 6 (i == value + 1) uses top2 as the
		// last cell. Unstrengthened, value 5 draws 5 top1 cells.
		for (int i = 0; i < (value + offset); i++) {
			imageView = new ImageView2(this.getApplicationContext());
			imageView.setBackgroundResource(R.drawable.custom_progress_top1);

			if (!strengthened) {
				// 未强化
				if (i == value + offset - 1) {
					// 最后一个
					parent.addView(imageView);

				} else {
					parent.addView(imageView, lp);
				}

			} else {
				// 已强化
				if (i == value + 1) {
					imageView.setBackgroundResource(R.drawable.custom_progress_top2);
					parent.addView(imageView);

				} else if (i == value) {
					imageView.setBackgroundResource(R.drawable.custom_progress_top2);
					parent.addView(imageView, lp);

				} else {
					parent.addView(imageView, lp);
				}
			}
		}
	}

	final void buyCar(final int carIndex) {
		// Prices are stored in units of 10000 coins, so a price of 3 costs 30000.
		int carPrice = GameData.carList.get(carIndex).getPrice() * 10000;
		// getCarCode throws for any index outside 1–3, so this path supports only those cars.
		PayManager.getInstance().tryPay(getCarCode(carIndex), 1, carPrice, new CarBuyCallback(this, carIndex));
	}

	private void back() {
		// skipPause is set so the onPause caused by finishing here does not pause the music.
		finish();
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
		GameData.skipPause = true;
	}

	private static int getCarCode(int carIndex) {
		switch (carIndex) {
		case 1:
			return 11;

		case 2:
			return 12;

		case 3:
			return 13;

		default:
			throw new RuntimeException("错误的车辆索引：" + carIndex);
		}
	}

	/**
	 * 刷新抽奖入口.
	 */
	private void refreshRaffleEntry() {
		boolean allUnlocked = true;
		// Null entries are skipped. A single locked car is enough to stop the loop.
		for (CarInfo car : GameData.carList) {
			if (car != null) {
				if (!CarOwnership.isUnlocked(car.getId())) {
					allUnlocked = false;
					break;
				}
			}
		}

		// 还有未解锁的车辆时，显示抽奖入口.
		if (!allUnlocked) {
			findViewById(R.id.select_car_raffle_entry).setVisibility(View.VISIBLE);

			ImageView bg = (ImageView) findViewById(R.id.select_car_raffle_entry_bg);
			// Clearing first keeps each onResume from starting a second flash on top of the old
			// one.
			bg.clearAnimation();
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha_flash);
			bg.startAnimation(anim);

		} else {
			findViewById(R.id.select_car_raffle_entry).setVisibility(View.INVISIBLE);
		}

		// The VIP button's flash restarts on every refresh, whatever the lock state.
		ImageButton2 btn = (ImageButton2) findViewById(R.id.vip);
		btn.clearAnimation();
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale_flash);
		btn.startAnimation(anim);
	}

	private void initCarList() {
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		for (int i = 0; i < GameData.carList.size(); i++) {
			// Each item uses the car's image and shows a lock overlay until that car's id is
			// unlocked. The click listener gets both the id and the list position.
			View view = inflater.inflate(R.layout.select_car_item, null);
			View viewCarImg = view.findViewById(R.id.select_car_car_img);
			viewCarImg.setBackgroundResource(GameData.carList.get(i).getImageRes());

			final int carId = GameData.carList.get(i).getId();
			if (CarOwnership.isUnlocked(carId)) {
				view.findViewById(R.id.select_car_car_lock).setVisibility(View.GONE);

			} else {
				view.findViewById(R.id.select_car_car_lock).setVisibility(View.VISIBLE);
			}

			viewCarImg.setOnClickListener(new CarClickListener(this, carId, i));
			carAdapter.addView(view);
		}
	}

	/**
	 * The list holds indices here, while updateLockState matches unlockedCars against car ids.
	 * Saving happens before the UI update, which is posted to the UI thread through the decor
	 * view.
	 */
	final void onBuySuccess(int carIndex) {
		// 将车辆加到已解锁的列表中
		GameManager.getProgress().unlockedCars.add(carIndex);
		GameData.save(SelectCar.this);

		getWindow().getDecorView().post(new UnlockRunnable(this, carIndex));
		Report.purchase.report(ReportInfo.get());
	}

	/**
	 * Reads the price of progress.selectedCar, not of a passed index. A price of 2 subtracts
	 * 20000. The caller must save afterwards.
	 */
	static void deductPrice() {
		GameProgress progress = GameManager.getProgress();
		int carPrice = GameData.carList.get(progress.selectedCar).getPrice() * 10000;
		progress.money -= carPrice;
	}

	/**
	 * 设置当前车辆索引
	 */
	private void setCarIndex(int index) {
		// Other methods read progress.selectedCar, not this field, so both must change together.
		carIndex = index;
		GameManager.getProgress().selectedCar = carIndex;
	}

	private void initViews() {
		// Order matters: initBars reads the adapter's child count, so the car list must be filled
		// first.
		initCarList();
		initBars();
		onCarSelected(GameManager.getProgress().selectedCar);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String from = extras.getString("from");
			if (from != null) {
				// Only the "race" value shows the shaking guide arrow. Other actions hide it
				// again.
				if (from.equals("race")) {
					// 显示指南
					View arrow = findViewById(R.id.instruction_arrow);
					arrow.setVisibility(View.VISIBLE);
					Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake_y_infinite);
					arrow.startAnimation(anim);
				}
			}
		}
	}

	private void updateSelectedBar(int index) {
		// Out-of-range indices, such as clickLeft past the first car, are ignored.
		if (index < 0 || index > barCount - 1) {
			return;
		}

		if (currentBar != index) {
			barImages[currentBar].setEnabled(true);
			barImages[index].setEnabled(false);
			currentBar = index;
		}
	}

	private void initBars() {
		LinearLayout barLayout = (LinearLayout) this.findViewById(R.id.llayout);
		// bar count
		barCount = carAdapter.getChildCount();
		barImages = new ImageView[barCount];

		for (int i = 0; i < barCount; i++) {
			// Only every second child (0, 2, 4…) of the layout is used as a bar. Each bar's tag
			// holds its index, which onClick reads back.
			barImages[i] = (ImageView) barLayout.getChildAt(i * 2);
			barImages[i].setEnabled(true);
			barImages[i].setOnClickListener(this);
			barImages[i].setTag(i);
		}

		// current bar
		currentBar = GameManager.getProgress().selectedCar;
		// Assumes selectedCar is below barCount; otherwise this index is out of range.
		barImages[currentBar].setEnabled(false);
		carAdapter.setSelectListener(this);
	}

	/**
	 * 显示购买车辆对话框.
	 */
	final void showPurchaseDialog(final int carIndex) {
		// Returns silently if a purchase dialog is already showing, so repeated taps open only
		// one.
		if (dialog == null || !dialog.isShowing()) {
			DialogBuilder builder = new DialogBuilder(SelectCar.this);
			builder.setPositiveListener(new ConfirmClickListener(this, carIndex));
			builder.setNegativeListener(new PurchaseCancelListener(this));
			dialog = builder.create();
			dialog.show();
		}
	}

	private void initLayout() {
		setContentView(R.layout.select_car);

		// Created here and added to the layout before initViews fills it with car items.
		carAdapter = new CarAdapter(getApplicationContext(), 80, GameManager.getProgress().selectedCar);
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.select_car_viewGroup);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		viewGroup.addView(carAdapter, params);
	}

	/**
	 * 显示当前车辆价格.
	 */
	private void showPrice(int carIndex) {
		LinearLayout priceView = (LinearLayout) findViewById(R.id.select_car_price);
		int price = GameData.carList.get(carIndex).getPrice();
		CarOwnership.drawNumber(priceView, getApplicationContext(), price, 2);
		// 设置当前车辆标题
		int[] titleImages = new int[] { R.drawable.select_car_title_1, R.drawable.select_car_title_2, R.drawable.select_car_title_3, R.drawable.select_car_title_4 };
		final View carTitle = findViewById(R.id.car_title);
		carTitle.setBackgroundResource(titleImages[carIndex]);
	}

	/**
	 * Unlike the purchase dialog, this one has no guard against being shown twice.
	 */
	final void showInsufficientGold() {
		DialogBuilder builder = new DialogBuilder(SelectCar.this);
		builder.setPositiveListener(new GoldPurchaseListener(this));
		builder.setNegativeListener(new GoldCancelListener(this));
		AlertDialogWrapper alert = builder.create();
		alert.setMessage("金币不足，是否立刻购买金币？");
		alert.show();
	}

	private void checkStartup() {
		Bundle bundle = getIntent().getExtras();
		// Extras open the purchase dialog only for a selected car that is still locked; "from" alone
		// (after a race) shows the guide arrow in initViews.
		if (bundle != null && !CarOwnership.isUnlocked(GameManager.getProgress().selectedCar)) {
			// 带参数启动时，显示购买对话框
			showPurchaseDialog(GameManager.getProgress().selectedCar);
			return;
		}

		// Shown only when more than two purchases are logged and the shop popup flag is still
		// unset.
		if (GameManager.getProgress().purchaseLog.size() > 2 && !GameManager.getProgress().shopShown) {
			showShopPopup();
			return;
		}
	}

	private void showShopPopup() {
		ShopManager.show(this, 0, new ShopPayResult(this));
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initLayout();
		// Runs before GameData.load and initViews; it reads the progress as it stands at that
		// point.
		checkStartup();

		GameData.load(getApplicationContext());
		initViews();

		// 如果是思凯平台，则支付类型为24
		// 如果是联通MM平台，则支付类型为22，否则为23
		if (PayManager.getInstance().getSdkType() == PaySdkType.SIKAI) {
			payType = 24;

		} else {
			if (GameConfig.paySdkType == PaySdkType.ALI_MM_LIANTONG) {
				payType = 22;
			} else {
				payType = 23;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (carAdapter != null) {
			// Drops the car views and array references when the screen is destroyed.
			carAdapter.removeAllViews();
			carAdapter = null;
		}

		barImages = null;
	}

	@Override
	protected void onPause() {
		// skipPause is read once and reset, so only the pause right after a screen switch keeps
		// the music going.
		if (!GameData.skipPause) {
			MusicPlayer.getInstance().pause();
		}
		GameData.skipPause = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshing on each resume shows changes made while another screen, such as the store or
		// raffle, was on top.
		updateLockState();
		showMoney();
		showCupLevel();
		refreshRaffleEntry();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			if (!MusicPlayer.getInstance().isPlaying()) {
				// Music restarts whenever focus returns and it is not already playing, including
				// after a dialog closes.
				MusicPlayer.getInstance().play();
			}
			GameData.skipPause = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onCarSelected(int carIndex) {
		SoundPlayer.getInstance().play(R.raw.scroller_2d);

		// Must come first: the calls below read progress.selectedCar, while updateArrows reads the
		// carIndex field.
		setCarIndex(carIndex);
		updateStrengButton();
		showPrice(GameManager.getProgress().selectedCar);
		updateArrows();
		updateSelectedBar(carIndex);
		updateProgressBars();
		onEmptyHook();
		updateNextButton();
	}

	public void back(View view) {
		back();
	}

	public void clickLeft(View v) {
		// No bounds check here; the arrows are hidden at the ends by updateArrows, which keeps the
		// index in range.
		carIndex--;
		onCarSelected(carIndex);
		updateSelectedBar(carIndex);
		carAdapter.select(carIndex);
		findViewById(R.id.instruction_arrow).setVisibility(View.INVISIBLE);
	}

	public void clickRight(View v) {
		carIndex++;
		onCarSelected(carIndex);
		updateSelectedBar(carIndex);
		carAdapter.select(carIndex);
		findViewById(R.id.instruction_arrow).setVisibility(View.INVISIBLE);
	}

	public void next(View view) {
		// Disabled at once to stop double taps starting SelectMap twice. It is re-enabled only on
		// the purchase path, where the screen stays open.
		view.setEnabled(false);
		if (CarOwnership.isUnlocked(GameManager.getProgress().selectedCar)) {
			// 切换
			startActivity(new Intent(getApplicationContext(), SelectMap.class));
			GameData.skipPause = true;
			finish();

		} else {
			// 购买
			showPurchaseDialog(GameManager.getProgress().selectedCar);
			view.setEnabled(true);
		}

		findViewById(R.id.instruction_arrow).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// 点击进度条切换
		int tag = (Integer) v.getTag();
		updateSelectedBar(tag);
		carAdapter.select(tag);
		findViewById(R.id.instruction_arrow).setVisibility(View.INVISIBLE);
	}

	private void onEmptyHook() {
	}

	/**
	 * 更新进度条显示.
	 */
	private void updateProgressBars() {
		drawProgressBar((ViewGroup) findViewById(R.id.select_car_bar1), GameData.carList.get(GameManager.getProgress().selectedCar).getSpeedLevel());
		drawProgressBar((ViewGroup) findViewById(R.id.select_car_bar2), GameData.carList.get(GameManager.getProgress().selectedCar).getAccelerationLevel());
		drawProgressBar((ViewGroup) findViewById(R.id.select_car_bar3), GameData.carList.get(GameManager.getProgress().selectedCar).getHandlingLevel());
	}

	/**
	 * 更新锁的显示.
	 */
	final void updateLockState() {
		// Only hides locks and never shows them again. Each car id is compared against every
		// unlocked entry.
		for (int i = 0; i < GameData.carList.size(); i++) {
			for (int j = 0; j < GameManager.getProgress().unlockedCars.size(); j++) {
				final int unlocked = GameManager.getProgress().unlockedCars.get(j);
				if (GameData.carList.get(i).getId() == unlocked) {
					carAdapter.getChildAt(i).findViewById(R.id.select_car_car_lock).setVisibility(View.GONE);
				}
			}
		}
	}

	public void zheKou(View view) {
		showPurchaseDialog(GameManager.getProgress().selectedCar);
	}

	final void showCupLevel() {
		// Both counters are drawn from the shared progress, so they show whatever the payment
		// callbacks last wrote.
		CarOwnership.drawNumber((ViewGroup) findViewById(R.id.cup), getApplicationContext(), GameManager.getProgress().cupCount, 1);
	}

	final void showMoney() {
		CarOwnership.drawNumber((LinearLayout) findViewById(R.id.money), getApplicationContext(), GameManager.getProgress().money, 1);
	}

	/**
	 * 更新强化按钮状态.
	 */
	private void updateStrengButton() {
		ImageView imageView = (ImageView) findViewById(R.id.select_car_streng);

		int index = GameManager.getProgress().selectedCar;

		// Locked cars hide the upgrade button. Upgraded cars show a static, unclickable badge.
		// Otherwise the button pulses from transparent to opaque each second without end.
		if (!CarOwnership.isUnlocked(index)) {
			// 未解锁，不显示
			imageView.setVisibility(View.GONE);
			return;
		}

		if (CarOwnership.isStrengthened(index)) {
			// 已强化
			imageView.setBackgroundResource(R.drawable.select_car_strenged);
			imageView.clearAnimation();
			imageView.setEnabled(false);
			imageView.setClickable(false);
			imageView.setVisibility(View.VISIBLE);

		} else {
			// 可强化
			Animation alpha = new AlphaAnimation(0, 1);
			alpha.setDuration(1000);
			alpha.setRepeatCount(Animation.INFINITE);
			alpha.setRepeatMode(Animation.RESTART);
			imageView.setBackgroundResource(R.drawable.finish_streng);
			imageView.setEnabled(true);
			imageView.setClickable(true);
			imageView.setVisibility(View.VISIBLE);
			imageView.startAnimation(alpha);
		}
	}

	/**
	 * 更新下一个按钮.
	 */
	private void updateNextButton() {
		View imageView = findViewById(R.id.next);
		// The same button shows "next" for an owned car and "buy" for a locked one; next() takes
		// the matching action.
		if (CarOwnership.isUnlocked(GameManager.getProgress().selectedCar)) {
			imageView.setBackgroundResource(R.drawable.page_next);

		} else {
			imageView.setBackgroundResource(R.drawable.buy);
		}
	}

	public void streng(View view) {
		Intent i = new Intent(getApplicationContext(), CarStreng.class);
		// Passes the list position, not the car id, to the upgrade screen.
		i.putExtra("index", carIndex);
		startActivity(i);
		finish();
	}

	public void showRaffle(View v) {
		// Unlike store(), this keeps the music playing across the switch.
		GameData.skipPause = true;
		startActivity(new Intent(getApplicationContext(), RaffleActivity.class));
		findViewById(R.id.instruction_arrow).setVisibility(View.INVISIBLE);
	}

	public void store(View v) {
		startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));
		findViewById(R.id.instruction_arrow).setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示Vip.
	 */
	public void vip(View v) {
		VipManager.show(this, true);
		// Called right after opening the VIP view so the entry flashes restart.
		refreshRaffleEntry();
		findViewById(R.id.instruction_arrow).setVisibility(View.INVISIBLE);
	}

	private void updateArrows() {
		// Index 0 hides the left arrow and the last index hides the right arrow. This keeps
		// clickLeft and clickRight from leaving the list.
		if (carIndex == 0) {
			findViewById(R.id.select_car_left).setVisibility(View.INVISIBLE);
			findViewById(R.id.select_car_right).setVisibility(View.VISIBLE);

		} else if (carIndex == GameData.carList.size() - 1) {
			findViewById(R.id.select_car_left).setVisibility(View.VISIBLE);
			findViewById(R.id.select_car_right).setVisibility(View.INVISIBLE);

		} else {
			findViewById(R.id.select_car_left).setVisibility(View.VISIBLE);
			findViewById(R.id.select_car_right).setVisibility(View.VISIBLE);
		}
	}
}

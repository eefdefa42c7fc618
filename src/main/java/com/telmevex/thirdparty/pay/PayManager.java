/*
 * Holds the single process-wide payment manager, created once by init through a PaySdkFactory and
 * fetched with getInstance. payItem, pay2 and payWithOptions all go to startPay. startPay applies
 * a click cooldown, looks up the product in the ProductTable, pauses the flow listener and hands
 * off to the subclass's doPay. The subclass reports back through finishPay, which runs the
 * callback and the success or failure listener, clears the paying flag and restarts the flow
 * listener. tryPay and showConfirmDialog instead decide a purchase locally, with no SDK, cooldown
 * or listeners.
 */
package com.telmevex.thirdparty.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.telmevex.thirdparty.pay.log.PayLog;

/**
 * 计费管理，一款产品一个实例
 */
public abstract class PayManager {
	/**
	 * Paused by startPay when notifyOnSuccess is set; finishPayOn resumes it when notifyOnSuccess
	 * or checkOrder is set.
	 */
	private static PayLifecycle flowListener;
	/** 计费实例（产品只能使用一种计费SDK） */
	private static PayManager instance;
	/** 工厂对象 */
	private static PaySdkFactory sdkFactory;

	/**
	 * Static, so one cooldown applies to every instance; 2,000,000,000 ns is 2 seconds.
	 */
	private static long clickIntervalNanos = 2000000000L;
	/**
	 * Must be set through setObserver before any startPay, which looks products up here.
	 */
	private ProductTable observer;
	/**
	 * Set at the start of startPay and cleared only in finishPayOn.
	 */
	private boolean paying;
	private static void createSdk(Activity activity, PaySdkFactory sdkFactory) {
		instance = sdkFactory.create(activity);
		// A null from the factory leaves instance null, so a later init can try again.
		if (instance == null) {
			throw new RuntimeException("无法创建Fee实例！");
		}
	}
	protected Activity activity;
	private PaySuccessListener successListener;
	private PayFailureListener failureListener;
	private PayDescriptionProvider descriptionProvider;
	protected PayManager(Activity activity) {
		this.activity = activity;
	}
	// 支付成功后记录时间，用于限制点击频率
	private final void notifySuccess(String payCode, Product product) {
		if (successListener != null)
			successListener.onSuccess(payCode, product);
		// Only successful SDK-flow purchases restart the cooldown, so failures and cancels do not
		// make the player wait.
		lastClickNanos = System.nanoTime();
	}
	private final void notifyFailure(String payCode, Product product, PayOutcome outcome) {
		if (failureListener != null)
			failureListener.onFailure(payCode, product, outcome);
	}
	public abstract PaySdkFactory.PaySdkType getSdkType();

	protected void onAttach(Activity activity) {

	}

	/**
	 * 由具体的计费SDK完成扣费，子类实现
	 * 
	 * @param activity
	 *            当前游戏activity
	 * @param payCode
	 *            计费代码
	 * @param cost
	 *            计费品
	 * @param callback
	 *            计费结束后的状态回调
	 */
	protected void doPay(Activity activity, String payCode, Product cost,
			PayFlags flags, PayResult callback) {
		
	}

	public static PayManager getInstance() {
		if (instance == null) {
			throw new RuntimeException(
					"should call Fee.createSingleton()first!");
		}

		return instance;
	}

	public static void init(Activity activity,
			PaySdkFactory sdkFactory, PayLifecycle flowListener) {
		// Once an instance exists, later calls change nothing, even with another factory or
		// listener.
		if (instance != null) {
			return;
		} 
		PayManager.flowListener = flowListener;
		createSdk(activity, sdkFactory);
		PayManager.sdkFactory = sdkFactory;
	}
	public Activity getActivity() {
		return activity;
	}

	private long lastClickNanos;

	/**
	 * Returns whole seconds left, rounded down but at least 1 while any cooldown remains. With a 2
	 * s interval, 0.5 s elapsed gives 1, 1.5 s elapsed gives 0 raised to 1, and anything past 2 s
	 * gives 0.
	 */
	private long remainingCooldownSeconds() {
		long seconds = 0;
		long elapsedNanos = System.nanoTime() - lastClickNanos;
		if (elapsedNanos < clickIntervalNanos) {
			seconds = (clickIntervalNanos - elapsedNanos) / 1000000000L;
			if (seconds <= 0) {
				seconds = 1;
			}
		}
		return seconds;
	}

	/**
	 * 不经过计费SDK的购买：条件满足则直接成功，否则按失败回调
	 */
	public final void tryPay(int index, int operator, double amount,
			PayResultNotifier result) {
		// The notifier's isEnabled alone decides success; the cooldown, paying flag and listeners
		// are not involved.
		if (result.isEnabled()) {
			result.onSuccess();
			return;
		} else {
			PayOutcome outcome = new PayOutcome();
			outcome.result = PayResult.Result.FAILED;
			result.handleResult(activity, outcome);
		}
	}

	public final void pay2(int index, PayResult callback) {
		payItem(activity, index, callback);
	}
	private boolean requiresSdk = true;
	private ActivityListener listener;
	public void attachActivity(Activity activity) {
		this.activity = activity;
		onAttach(activity);
	}

	public final void payItem(Activity activity, int index,
			PayResult callback) {
		PayFlags options = new PayFlags();
		// notifyOnSuccess makes startPay pause the flow listener and finishPayOn restart it.
		options.notifyOnSuccess = true;
		startPay(activity, options, index, callback);
	}
	public final void startPay(Activity activity,
			PayFlags options, int index, PayResult callback) {
		// A second start while paying is only logged; the flow goes on and the flag is set again.
		if (paying) {
			Log.e("pay", "错误：尝试支付，但是已经有一个支付流程在进行中！");
		}
		paying = true;
		long remainingCooldownSeconds = remainingCooldownSeconds();
		// A rejected click still ends through finishPay with CLICK_TOO_OFTEN, so paying is
		// cleared. This toast is the only message, since handleResult is silent for that result.
		if (remainingCooldownSeconds > 0) {
			Toast.makeText(activity,
					"计费点击太频繁，请" + remainingCooldownSeconds + "秒后再试。",
					Toast.LENGTH_SHORT).show();
			PayOutcome outcome = new PayOutcome();
			outcome.message = "";
			outcome.result = PayResult.Result.CLICK_TOO_OFTEN;
			finishPay(null, null, options, outcome, callback);
			return;
		}
		Product product = observer.getProduct(index);
		if (product == null) {
			// Every index used must have a product in the table, or this throws.
			throw new RuntimeException("道具未初始化计费数据！ 道具索引：" + index);
		}
	
		// finishPayOn restarts the flow listener when the purchase ends.
		if (options.notifyOnSuccess) {
			flowListener.stop();
		}
		String payCode = describe(product);
		// When requiresSdk is false the purchase succeeds at once without calling doPay.
		if (!requiresSdk) {
			PayOutcome outcome = new PayOutcome();
			outcome.message = null;
			outcome.result = PayResult.Result.SUCCESS;
			finishPay(payCode, product, options, outcome, callback);
		} else {
			// doPay runs on the singleton. The subclass must eventually call finishPay, or paying
			// stays set and the flow listener stays paused.
			instance.doPay(activity, payCode, product, options, callback);
		}
	}
	public void setFailureListener(PayFailureListener failureListener) {
		this.failureListener = failureListener;
	}
	public void setActivityListener(ActivityListener listener) {
		this.listener = listener;
	}
	private String describe(Product product) {
		if (descriptionProvider != null)
			return descriptionProvider.describe(product);
		else
			return "";
	}
	public void setDescriptionProvider(PayDescriptionProvider provider) {
		descriptionProvider = provider;
	}
	public void setSuccessListener(PaySuccessListener successListener) {
		this.successListener = successListener;
	}
	public void setObserver(ProductTable observer) {
		this.observer = observer;
	}
	public final void payWithOptions(PayFlags options, int index,
			PayResult callback) {
		startPay(activity, options, index, callback);
	}
	public final void showConfirmDialog(final String message,
			final int payCode, final PayResultNotifier result) {
		// Built on the manager's current activity, set at construction or by attachActivity.
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setMessage(message);
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "购买", 
				new BuyClickListener(this, payCode, result));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", 
				new CancelClickListener(this));
		// Not cancelable, so the player must pick buy or cancel.
		dialog.setCancelable(false);
		dialog.show();
	}
	protected final void finishPayOn(Activity activity, String payCode,
			Product product, PayFlags options, PayOutcome outcome,
			PayResult callback) {
		// On success the callback runs before the success listener, which also restarts the
		// cooldown.
		if (outcome.result == PayResult.Result.SUCCESS) {
			if (callback != null) {
				callback.onSuccess();
			}
			notifySuccess(payCode, product);
		} else {
			if (callback != null) {
				callback.handleResult(activity, outcome);
			}
			notifyFailure(payCode, product, outcome);
			PayLog.debug("pay", PayManager.getInstance().getSdkType() + "支付失败，初始原因：" 
					+ outcome.message);
		}
		// Cleared on every outcome, after the callbacks have run.
		paying = false;
		if (options.notifyOnSuccess || options.checkOrder) {
			flowListener.start();
		}
	}
	protected final void finishPay(String payCode,
			Product product, PayFlags options, PayOutcome outcome,
			PayResult callback) {
		// Failure toasts use the manager's stored activity, not the one passed to startPay.
		finishPayOn(activity, payCode, product, options, outcome, callback);
	}
	protected static final void setClickIntervalNanos(long clickIntervalNanos) {
		PayManager.clickIntervalNanos = clickIntervalNanos;
	}
	protected final void notifyActivityReady(Activity activity) {
		if (listener != null)
			listener.onActivity(activity);
	}
	public final void exit(ExitListener listener) {
		// Needs init to have stored sdkFactory first.
		sdkFactory.exit(activity, listener);
	}
}

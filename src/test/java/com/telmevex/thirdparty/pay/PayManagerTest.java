/*
 * Checks how PayManager picks a pay SDK and product catalog from GameConfig and the SIM. It also
 * follows one payment through lifecycle stop and start, the PayResult callback and the success or
 * failure listener. Every event goes into one ordered log, and each test asserts the exact
 * sequence. The sequences cover the cooldown after a success, MM's wait for initialisation, Unicom
 * ignoring a second payment and tryPay's gold check. reset clears the singletons that init
 * installs, both before and after each test.
 */
package com.telmevex.thirdparty.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.telmevex.TestSupport;
import com.telmevex.car.config.GameConfig;
import com.telmevex.car.play.shop.PaySdkManager;
import com.telmevex.thirdparty.pay.PayResult.Result;
import com.telmevex.thirdparty.pay.PaySdkFactory.PaySdkType;
import com.unicom.dcLoader.Utils;

import mm.purchasesdk.Purchase;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
	/**
	 * Holds lifecycle events, outcomes and listener calls in the order they happen; tests compare
	 * it with the whole expected sequence.
	 */
	private final List<Object> log = new ArrayList<>();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * In the expected logs, stop and start bracket each pay2 call.
	 */
	private final PayLifecycle lifecycle = new PayLifecycle() {
		public void start() { log.add("start"); }
		public void stop() { log.add("stop"); }
	};
	private final PayResult result = new PayResult() {
		public void onSuccess() { log.add("paid"); }
		// Logs the outcome, then hands it to the base class; successes show up in the logs only as
		// onSuccess's "paid".
		public void handleResult(Context c, PayOutcome o) { log.add(o.result); super.handleResult(c, o); }
	};

	/**
	 * Logs like result, plus isEnabled, which decides the outcome of tryPay.
	 */
	private PayResultNotifier notifier(boolean enabled) {
		return new PayResultNotifier() {
			public void onSuccess() { log.add("paid"); }
			public void handleResult(Context c, PayOutcome o) { log.add(o.result); super.handleResult(c, o); }
			public boolean isEnabled() { return enabled; }
		};
	}

	/** Pay system and catalog start afresh; the SDK type is back to the app's AUTO for later tests. */
	@Before
	@After
	public void reset() throws Exception {
		TestSupport.reset();
		// Dropping the PaySdkManager singleton makes the next init build a catalog for the current
		// SDK type.
		field(PaySdkManager.class, "instance").set(null, null);
		GameConfig.paySdkType = PaySdkType.AUTO;
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/**
	 * The returned manager's class shows which SDK the factory chose; the catalog's SDK is set as
	 * its observer.
	 */
	private PayManager init(PaySdkFactory factory) {
		PayManager.init(activity, factory, lifecycle);
		PayManager pm = PayManager.getInstance();
		pm.setObserver(PaySdkManager.getInstance().getSdk());
		return pm;
	}

	/**
	 * Runs posted main-looper work; as mmPaysOnlyAfterInit shows, MM is ready and results arrive
	 * only after this.
	 */
	private static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Sets the SIM operator on the activity's TelephonyManager shadow, which DefaultPaySdkFactory
	 * follows when the type is AUTO.
	 */
	private void setSim(String operator) {
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator(operator);
	}

	@Test
	public void sdkFollowsConfigAndSim() throws Exception {
		// With AUTO and no SIM set, MM is chosen along with its product names; a SIM of 46001
		// switches to Unicom and its own names.
		assertTrue(init(new DefaultPaySdkFactory()) instanceof MmPayManager);
		assertEquals("30000831662702", PaySdkManager.getInstance().getProduct(20).productName);
		reset();
		setSim("46001");
		assertTrue(init(new DefaultPaySdkFactory()) instanceof UnicomPaySdk);
		assertEquals("002", PaySdkManager.getInstance().getProduct(20).productName);
		reset();
		setSim("46000");
		// An explicit LianTong wins over a SIM of 46000, and init throws for SIKAI with the
		// default factory.
		GameConfig.paySdkType = PaySdkType.LianTong;
		assertTrue(init(new DefaultPaySdkFactory()) instanceof UnicomPaySdk);
		reset();
		GameConfig.paySdkType = PaySdkType.SIKAI;
		assertThrows(RuntimeException.class, () -> init(new DefaultPaySdkFactory()));
	}

	/**
	 * Builds a manager that only reports the given type, so the catalog PaySdkManager picks for it
	 * can be read back; reset first so a fresh catalog is made.
	 */
	private ProductTable catalog(PaySdkType type) throws Exception {
		reset();
		init(new PaySdkFactory() {
			public PayManager createPayManager(Activity a) {
				return new PayManager(a) {
					public PaySdkType getSdkType() { return type; }
				};
			}
		});
		return PaySdkManager.getInstance().getSdk();
	}

	@Test
	public void catalogFollowsSdkType() throws Exception {
		assertEquals("200万金币", catalog(PaySdkType.SIKAI).getProduct(20).productId);
		// 200万 is 2,000,000, the same count stored in the flag of SIKAI's product 20.
		assertEquals(2000000, PaySdkManager.getInstance().getProduct(20).flag);
		assertEquals("10个奖杯", catalog(PaySdkType.MDO).getProduct(56).productId);
		assertEquals("购买100万金币", catalog(PaySdkType.ALI).getProduct(20).productId);
		assertThrows(RuntimeException.class, () -> catalog(PaySdkType.DIAN_XIN));
	}

	@Test
	public void pay2EndsThroughCallbackThenListener() throws Exception {
		PayManager pm = init(new DefaultPaySdkFactory());
		// On success the listener logs the product's flag; on failure it logs the outcome's
		// message.
		pm.setSuccessListener((code, p) -> log.add("success " + p.flag));
		pm.setFailureListener((code, p, o) -> log.add("failure " + o.message));
		// Idle first so MM has finished init; otherwise pay2 shows the initialising notice
		// instead.
		idle();
		pm.pay2(20, result);
		idle();
		// Expected log: the unpaid call gives stop, FAILED, failure listener, start; the paid call
		// gives stop, onSuccess, success listener with flag 1000000, start.
		assertEquals("计费失败: " + Purchase.UNPAID, ShadowToast.getTextOfLatestToast());
		Purchase.setNextPaid(true);
		pm.pay2(20, result);
		idle();
		assertEquals(Arrays.asList("stop", Result.FAILED, "failure 1", "start", "stop", "paid", "success 1000000", "start"), log);
		// The private paying flag must be false again once both payments have ended.
		assertFalse((Boolean) field(PayManager.class, "paying").get(pm));
	}

	@Test
	public void cooldownAfterSuccessBlocksClicks() throws Exception {
		PayManager pm = init(new DefaultPaySdkFactory());
		idle();
		Purchase.setNextPaid(true);
		pm.pay2(20, result);
		idle();
		// With checkOrder set, a call right after a success is refused with CLICK_TOO_OFTEN and a
		// wait-time toast.
		PayFlags flags = new PayFlags();
		flags.checkOrder = true;
		pm.payWithOptions(flags, 21, result);
		assertEquals("计费点击太频繁，请19秒后再试。", ShadowToast.getTextOfLatestToast());
		// Moving the last click 20 s (20,000,000,000 ns) into the past lets this call through, and
		// it fails unpaid; neither payWithOptions call logs stop.
		field(PayManager.class, "lastClickNanos").set(pm, System.nanoTime() - 20000000000L);
		pm.payWithOptions(flags, 21, result);
		idle();
		assertEquals(Arrays.asList("stop", "paid", "start", Result.CLICK_TOO_OFTEN, "start", Result.FAILED, "start"), log);
	}

	@Test
	public void unknownIdThrows() {
		PayManager pm = init(new DefaultPaySdkFactory());
		idle();
		// An id the catalog lacks throws instead of paying.
		assertThrows(RuntimeException.class, () -> pm.pay2(999, result));
	}

	@Test
	public void mmPaysOnlyAfterInit() {
		PayManager pm = init(new DefaultPaySdkFactory());
		pm.setActivityListener(a -> log.add("ready"));
		// Before idle MM is not ready, so pay2 shows a notice; pressing its positive button calls
		// the activity listener and then reports FAILED.
		pm.pay2(20, result);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("正在初始化支付系统,请稍候再试", shadowOf(notice).getMessage().toString());
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Purchase.setNextPaid(true);
		pm.pay2(20, result);
		idle();
		assertEquals(Arrays.asList("stop", "ready", Result.FAILED, "start", "stop", "paid", "start"), log);
	}

	@Test
	public void resultCodesMap() {
		// These are the code-to-result mappings of both SDKs as asserted, including a
		// Purchase.UNPAID code giving FAILED.
		for (int code : new int[] {1001, 104, 102, 242}) assertEquals(Result.SUCCESS, MmPayManager.toPayResult(code));
		assertEquals(Result.CANCEL, MmPayManager.toPayResult(401));
		assertEquals(Result.FAILED, MmPayManager.toPayResult(Purchase.UNPAID));
		for (int code : new int[] {1, 9, 15}) assertEquals(Result.SUCCESS, UnicomPaySdk.toResult(code));
		assertEquals(Result.CANCEL, UnicomPaySdk.toResult(3));
		assertEquals(Result.FAILED, UnicomPaySdk.toResult(2));
		assertEquals(Result.FAILED, UnicomPaySdk.toResult(7));
		MmPayManager mm = (MmPayManager) init(new DefaultPaySdkFactory());
		// Code 242 reaching the MM listener shows the already-bought toast and calls onSuccess
		// directly, so the log holds only "paid".
		new MmPurchaseListener(mm, activity, "", null, new PayFlags(), result).onBillingFinish(242, null);
		assertEquals("您曾经购买过该商品，无需再次购买，将直接获得。", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("paid"), log);
	}

	@Test
	public void unicomIgnoresSecondPayWhilePending() {
		GameConfig.paySdkType = PaySdkType.LianTong;
		PayManager pm = init(new DefaultPaySdkFactory());
		// Both pay2 calls run before idle; each logs stop, but only one payment completes, giving
		// a single "paid" and "start".
		Utils.setNextPaid(true);
		pm.pay2(20, result);
		pm.pay2(21, result);
		idle();
		assertEquals(Arrays.asList("stop", "stop", "paid", "start"), log);
	}

	@Test
	public void tryPayAndConfirmDialogDecideByIsEnabled() {
		PayManager pm = init(new DefaultPaySdkFactory());
		// An enabled notifier gets "paid", while a disabled one gets the insufficient-gold toast
		// and FAILED.
		pm.tryPay(14, 0, 0, notifier(true));
		pm.tryPay(14, 0, 0, notifier(false));
		assertEquals("金币不足, 购买失败！", ShadowToast.getTextOfLatestToast());
		// The positive button pays ("paid"); the negative one only closes the dialog and adds
		// nothing to the log.
		pm.showConfirmDialog("?", 15, notifier(true));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		pm.showConfirmDialog("?", 15, notifier(true));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("paid", Result.FAILED, "paid"), log);
	}
}

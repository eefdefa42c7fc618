// Billing stand-in for China Mobile MM's purchase SDK (outside code). It charges nothing: init
// reports ready (100) and every order answers unpaid, both on the main thread. Only a test's call
// to setNextPaid(true) makes the next order answer paid (1001).
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
	/** Answer of an unpaid order: not one of the codes the game counts as paid or cancelled. */
	public static final int UNPAID = 1;
	private static final Purchase instance = new Purchase();
	private static boolean nextPaid;

	public static Purchase getInstance() {
		return instance;
	}

	/** Test switch: the next order (only that one) answers paid. */
	public static void setNextPaid(boolean paid) {
		nextPaid = paid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onInitFinish(100);
			}
		});
	}

	public String order(Context context, String payCode, int count, String tradeId, boolean showDialog,
			final OnPurchaseListener listener) {
		final int code = nextPaid ? 1001 : UNPAID;
		nextPaid = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onBillingFinish(code, new HashMap());
			}
		});
		return null;
	}
}

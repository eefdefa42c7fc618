// Billing stand-in for the Unicom pay SDK (outside code). It charges nothing: every pay answers
// unpaid (2) on the main thread. Only a test's call to setNextPaid(true) makes the next pay answer
// paid (1).
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String transId, int resultCode, String desc);
	}

	private static final Utils instance = new Utils();
	private static boolean nextPaid;

	public static Utils getInstances() {
		return instance;
	}

	/** Test switch: the next pay (only that one) answers paid. */
	public static void setNextPaid(boolean paid) {
		nextPaid = paid;
	}

	public void initSDK(Context context, int type) {
	}

	public void pay(Context context, String code, final UnipayPayResultListener listener) {
		final int result = nextPaid ? 1 : 2;
		nextPaid = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.PayResult("", result, result == 1 ? "paid" : "unpaid");
			}
		});
	}
}

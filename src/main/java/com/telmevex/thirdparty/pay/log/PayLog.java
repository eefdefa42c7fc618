/*
 * Writes pay debug messages to the Android debug log.
 */
package com.telmevex.thirdparty.pay.log;

import android.util.Log;

public class PayLog {
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}

// Stand-in for the woo3d engine's debug Logger (the maker's engine layer), not the real library.
package com.telmevex.woo3d.debug;

import android.util.Log;

public class Logger {

	public static void log(String msg) {
		log("woo3d", msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}

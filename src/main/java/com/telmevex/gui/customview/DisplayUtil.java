/*
 * Reads the screen density, the px-per-dp factor, from a Context.
 */
package com.telmevex.gui.customview;

import android.content.Context;

/**
 * 屏幕密度工具.
 */
public class DisplayUtil {

	/** 屏幕密度（dp到px的比例） */
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}

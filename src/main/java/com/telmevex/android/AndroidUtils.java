/*
 * Maps the SIM's operator code from TelephonyManager to one of three operator groups; any code not
 * listed, including a null one, yields NONE.
 */
package com.telmevex.android;

import android.content.Context;
import android.telephony.TelephonyManager;

public class AndroidUtils {
	/** SIM卡运营商 */
	public enum Simcard { CMCC, CUCC, NONE }

	/**
	 * 按SIM卡的运营商代码判断：46000/46002/46007 移动，46001/46006 联通，其余（含无卡）NONE
	 */
	public static Simcard getSimcard(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		// Calling equals on the literal keeps a null operator from throwing.
		if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator)) {
			return Simcard.CMCC;
		}
		if ("46001".equals(operator) || "46006".equals(operator)) {
			return Simcard.CUCC;
		}
		return Simcard.NONE;
	}
}

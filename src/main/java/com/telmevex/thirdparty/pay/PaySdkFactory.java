package com.telmevex.thirdparty.pay;

import android.app.Activity;

/**
 * 计费SDK工厂：决定产品使用哪个计费SDK
 */
public abstract class PaySdkFactory {
	/** 计费SDK类型 */
	public enum PaySdkType { AUTO, FREE, MM, LianTong, SIKAI, MDO, ALI, DIAN_XIN, ALI_MM_LIANTONG }

	/**
	 * PayManager.init calls this once; a null result makes init throw.
	 */
	public final PayManager create(Activity activity) {
		return createPayManager(activity);
	}

	public abstract PayManager createPayManager(Activity activity);

	/**
	 * 退出游戏：没有SDK退出界面时直接回调
	 */
	public void exit(Activity activity, ExitListener listener) {
		listener.onExit();
	}
}

package com.telmevex.car.config;

import com.telmevex.thirdparty.pay.PaySdkFactory.PaySdkType;

/**
 * 游戏配置
 */
public class GameConfig {
	/** 计费SDK：AUTO 按SIM卡选择。不可设为 FREE（FREE 不扣费，所有购买直接成功） */
	public static PaySdkType paySdkType = PaySdkType.AUTO;
	/** 渠道号 */
	public static String channel = "telmevex";
}

/*
 * Callback run once the game may exit.
 */
package com.telmevex.thirdparty.pay;

/**
 * 退出游戏的回调
 */
public interface ExitListener {
	void onExit();
}

/*
 * Purchase callback: onSuccess runs on success and handleResult on every other outcome. Only
 * FAILED shows a toast, with the outcome message. Passing SUCCESS to handleResult reaches the
 * default branch, whose exception is caught and only printed.
 */
package com.telmevex.thirdparty.pay;

import android.content.Context;
import android.widget.Toast;

public abstract class PayResult {
	public enum Result { SUCCESS, FAILED, CANCEL, CLICK_TOO_OFTEN }

	public abstract void onSuccess();

	/**
	 * 处理未成功的支付结果，失败时提示原因
	 */
	public void handleResult(Context context, PayOutcome outcome) {
		try {
			switch (outcome.result) {
			case CANCEL:
				break;
			case FAILED:
				Toast.makeText(context, "计费失败: " + outcome.message, Toast.LENGTH_SHORT)
						.show();
				break;
			case CLICK_TOO_OFTEN:
				break;
			default:
				throw new RuntimeException("错误的计费结果状态码：" + outcome.result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Builds an OK/Cancel dialog whose listeners are collected first and attached when create runs.
 * The message is always the car purchase prompt.
 */
package com.telmevex.car.view2d.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 构建带“确定”“取消”按钮的对话框；默认提示购买车辆，可用setMessage改写.
 */
public class DialogBuilder {

	private final Context context;

	/**
	 * Either listener stays null if its setter is never called. The button is still added in that
	 * case.
	 */
	private DialogInterface.OnClickListener positiveListener, negativeListener;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public DialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
		// Setters return this so the calls can be chained before create.
		positiveListener = listener;
		return this;
	}

	public DialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
		negativeListener = listener;
		return this;
	}

	/**
	 * Reads the listener fields at call time, so listeners set after create do not reach the
	 * returned dialog.
	 */
	public AlertDialogWrapper create() {
		AlertDialogWrapper dialog = new AlertDialogWrapper(context);
		dialog.setMessage("是否购买此车？");
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", positiveListener);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", negativeListener);
		return dialog;
	}
}

/*
 * A plain AlertDialog subclass that DialogBuilder returns, so callers get a concrete type.
 */
package com.telmevex.car.view2d.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 游戏内的确认对话框.
 */
public class AlertDialogWrapper extends AlertDialog {

	public AlertDialogWrapper(Context context) {
		super(context);
	}
}

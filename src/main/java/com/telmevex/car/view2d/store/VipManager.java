/*
 * Dialog for product 80. The title, description and price come from the product table, and a
 * successful payment credits that product's flag coins.
 */
package com.telmevex.car.view2d.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telmevex.car.play.shop.PaySdkManager;
import com.telmevex.thirdparty.pay.PayManager;
import com.telmevex.thirdparty.pay.PayResult;
import com.telmevex.thirdparty.pay.Product;

/**
 * 超值礼包（商品80）：内容只按计费表里的条目给（flag金币）
 */
public class VipManager {
	static final int VIP_PRODUCT = 80;

	public static void show(final Activity activity, boolean cancelable) {
		// productId is shown as the title, extra as the description and level as the price in fen.
		Product product = PaySdkManager.getInstance().getProduct(VIP_PRODUCT);
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(product.productId)
				.setMessage(product.extra + "  " + product.level / 100 + "元")
				.setPositiveButton("购买", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PayManager.getInstance().pay2(VIP_PRODUCT, new PayResult() {
							@Override
							public void onSuccess() {
								// Only coins are added and saved; nothing else reacts to the
								// purchase.
								ShopManager.credit(activity, VIP_PRODUCT);
							}
						});
					}
				}).setNegativeButton("取消", null).create();
		// When false, the back key and outside taps do not close the dialog, so a button must be
		// chosen.
		dialog.setCancelable(cancelable);
		dialog.show();
	}
}

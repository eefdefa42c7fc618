/*
 * Shows coin packs 20–25 from PaySdkManager's product table as buttons, either in the StoreBuyGold
 * screen or in a popup dialog. Clicking a pack starts PayManager.pay2. On success, credit adds the
 * pack's coins to progress and saves.
 */
package com.telmevex.car.view2d.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telmevex.car.play.shop.PaySdkManager;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.car23.me.R;
import com.telmevex.thirdparty.pay.PayManager;
import com.telmevex.thirdparty.pay.PayResult;
import com.telmevex.thirdparty.pay.Product;

/**
 * 金币包（商品20到25）：商店界面的列表和弹出的购买框
 */
public class ShopManager {

	/** 每个金币包一个按钮，显示名字、说明和价格（level为分），tag为商品号 */
	static void addPacks(LinearLayout list, int first, View.OnClickListener listener) {
		// first shifts the starting pack: 0 gives ids 20–25 (six buttons), 2 gives 22–25, and more
		// than 5 gives none.
		for (int id = 20 + first; id <= 25; id++) {
			Product product = PaySdkManager.getInstance().getProduct(id);
			Button button = new Button(list.getContext());
			// Integer division: a level of 600 shows as 6元, and 650 also shows as 6元.
			button.setText(product.productId + "  " + product.extra + "  " + product.level / 100 + "元");
			// The tag stores the boxed product id, which click handlers cast back to Integer.
			button.setTag(id);
			button.setOnClickListener(listener);
			list.addView(button);
		}
	}

	/** 金币包的金币数在flag里 */
	static void credit(Context context, int id) {
		// Adds the product's flag value to money. VipManager uses this same path for product 80.
		GameManager.getProgress().money += PaySdkManager.getInstance().getProduct(id).flag;
		GameData.save(context);
	}

	/**
	 * 弹出金币包购买框，从第page个包起。只弹一次：记下并保存。付费成功后加金币、保存，再通知result
	 */
	public static void show(final Activity activity, int page, final PayResult result) {
		// Marked and saved before the dialog appears, so it counts as shown even if the player
		// cancels.
		GameManager.getProgress().shopShown = true;
		GameData.save(activity);
		LinearLayout list = new LinearLayout(activity);
		list.setId(R.id.store_packs);
		list.setOrientation(LinearLayout.VERTICAL);
		final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("购买金币").setView(list)
				.setNegativeButton("取消", null).create();
		addPacks(list, page, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before payment starts, so no second pack can be tapped while
				// paying.
				dialog.dismiss();
				final int id = (Integer) v.getTag();
				PayManager.getInstance().pay2(id, new PayResult() {
					@Override
					public void onSuccess() {
						// Coins are credited and saved before result runs, so the caller sees the
						// new balance.
						credit(activity, id);
						// result is called without a null check, so callers must pass one.
						result.onSuccess();
					}
				});
			}
		});
		dialog.show();
	}
}

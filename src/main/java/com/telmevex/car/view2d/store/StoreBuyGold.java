/*
 * Activity that lists every coin pack and buys one per tap. After a successful payment it credits
 * the coins and redraws the balance.
 */
package com.telmevex.car.view2d.store;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telmevex.car.main.BaseActivity;
import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.car.view2d.util.CarOwnership;
import com.telmevex.car23.me.R;
import com.telmevex.thirdparty.pay.PayManager;
import com.telmevex.thirdparty.pay.PayResult;

/**
 * 金币商店：列出当前计费表的金币包，点一个即付费购买
 */
public class StoreBuyGold extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_buy_gold);
		// Starts at offset 0, so all packs 20–25 are listed, each with this activity as its click
		// handler.
		ShopManager.addPacks((LinearLayout) findViewById(R.id.store_packs), 0, this);
		showMoney();
	}

	@Override
	public void onClick(View v) {
		// The tag was set to the product id by addPacks.
		final int id = (Integer) v.getTag();
		PayManager.getInstance().pay2(id, new PayResult() {
			@Override
			public void onSuccess() {
				// credit also saves progress, so the purchase survives a restart.
				ShopManager.credit(StoreBuyGold.this, id);
				showMoney();
			}
		});
	}

	private void showMoney() {
		// Style 1 draws the plain number, with no 万 suffix.
		CarOwnership.drawNumber((ViewGroup) findViewById(R.id.money), getApplicationContext(), GameManager.getProgress().money, 1);
	}

	public void back(View view) {
		finish();
	}
}

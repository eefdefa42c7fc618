/*
 * Map selection screen. Its buttons either start the gold race or return to car selection, and
 * each path finishes this activity.
 */
package com.telmevex.car.view2d.selectmap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telmevex.car.main.BaseActivity;
import com.telmevex.car.play.goldrace.GoldRaceActivity;
import com.telmevex.car.view2d.selectcar.SelectCar;
import com.telmevex.car23.me.R;

/**
 * 选择赛道：目前只有黄金赛道
 */
public class SelectMap extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_map);
	}

	/**
	 * Takes a View so it can be bound as a click handler. finish keeps this screen off the back
	 * stack.
	 */
	public void goldRace(View view) {
		startActivity(new Intent(getApplicationContext(), GoldRaceActivity.class));
		finish();
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Back always opens SelectCar explicitly, whatever activity came before.
		startActivity(new Intent(getApplicationContext(), SelectCar.class));
		finish();
	}
}

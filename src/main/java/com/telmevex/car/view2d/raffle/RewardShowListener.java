/*
 * Handles a dialog's pop-up animation. At the start it makes the dialog and dimmed background
 * visible and blocks nextDialog. At the end it sets dialogReady so the dialog can be dismissed.
 */
package com.telmevex.car.view2d.raffle;

import android.view.View;
import android.view.animation.Animation;

import com.telmevex.car23.me.R;

final class RewardShowListener implements Animation.AnimationListener {
	final RaffleActivity activity;
	private View dialog;
	
	public RewardShowListener(RaffleActivity activity, View dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.dialogReady = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (dialog != null) {
			dialog.setVisibility(View.VISIBLE);
		}
		activity.dialogReady = false;
		activity.findViewById(R.id.dialog_raffle_alpha_bg).setVisibility(View.VISIBLE);
	}
}

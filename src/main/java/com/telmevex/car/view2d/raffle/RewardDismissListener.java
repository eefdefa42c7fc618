/*
 * Handles the end of a dialog's pop-down animation. It hides that dialog and the shared dimmed
 * background. If a dialog is waiting in pendingDialog, it promotes it to currentDialog, clears the
 * queue, and starts its pop-up.
 */
package com.telmevex.car.view2d.raffle;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telmevex.car23.me.R;

final class RewardDismissListener implements Animation.AnimationListener {
	final RaffleActivity activity;
	private View dialog;
	
	public RewardDismissListener(RaffleActivity activity, View dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		if (dialog != null) {
			dialog.setVisibility(View.INVISIBLE);
		}
		activity.findViewById(R.id.dialog_raffle_alpha_bg).setVisibility(View.INVISIBLE);
		// Clearing pendingDialog before the pop-up ensures that dismissing the promoted dialog
		// ends the chain.
		if (activity.pendingDialog != null) {
			activity.currentDialog = activity.pendingDialog;
			activity.pendingDialog = null;
			final Animation popup = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.pop_up);
			popup.setAnimationListener(new RewardShowListener(activity, activity.currentDialog));
			activity.currentDialog.startAnimation(popup);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Blocks nextDialog while the dialog is animating out.
		activity.dialogReady = false;
	}
}

/*
 * Runs one raffle draw and shows its result as a chain of pop-up dialogs. drawRaffle picks the
 * prize from the row of rewardTable for the current raffle count, or gives gold once the table is
 * used up. It applies the prize through GameManager and records it in rewardType and carIndex.
 * showRewardDialog reads those two fields to pop up the general dialog and to queue the prize
 * dialog in pendingDialog. The listener classes move currentDialog, pendingDialog and dialogReady
 * between animations, and nextDialog only dismisses when dialogReady is set.
 */
package com.telmevex.car.view2d.raffle;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.badlogic.gdx.math.MathUtils;
import com.telmevex.car.main.BaseActivity;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.car.view2d.init2d.GameManager.GameProgress;
import com.telmevex.car.view2d.util.CarOwnership;
import com.telmevex.thirdparty.pay.PayManager;
import com.telmevex.car23.me.R;

public class RaffleActivity extends BaseActivity
{
	/**
	 * One row per draw, picked by raffleCount: chance out of 100, reward id, count. For example,
	 * row 0 {100, 12, 1} always wins id 12, and row 1 wins id 11 one time in ten.
	 */
	private int[][] rewardTable = {
			{100, 12, 1},
			{10, 11, 1},
			{10, 11, 1},
			{100, 11, 1},
			{10, 13, 1},
			{10, 13, 1},
			{100, 13, 1},
			};
	
	private final int noReward = 0; // 空奖励
	private final int carReward = 1; // 汽车奖励
	private final int goldReward = 2; // 金币奖励
	
	private final int defaultCount = 1;
	/**
	 * 100 * 60 * 1000 = 6,000,000, the gold amount used when no table row applies or an owned car
	 * is converted.
	 */
	private final int defaultAmount = 100 * 60 * 1000;
	
	/**
	 * 将奖励编号转化成数组下标
	 */
	private int toRewardIndex(int reward) {
		// Maps reward ids 11, 12 and 13 to 1, 2 and 3, and any other id to -1.
		switch (reward) {
		case 11:
			return 1;
		case 12:
			return 2;
		case 13:
			return 3;
		default:
			break;
		}
		return -1;
	}
	
	/**
	 * Kept between calls so showRewardDialog can read the last draw's result.
	 */
	int rewardType = noReward;
	int carIndex = 0;
	final void drawRaffle()
	{
		int count = defaultCount;
		int won = 0;
		int reward = 0;
		int amount = defaultAmount;
		
		GameProgress progress = GameManager.getProgress();
		// From the eighth draw (raffleCount 7) the table is used up, so every later draw gives
		// gold.
		if (progress.raffleCount < rewardTable.length) {
			// nextInt(100) yields 0..99, so a chance of 100 always wins and 10 wins only on 0..9.
			if (MathUtils.random.nextInt(100) < rewardTable[progress.raffleCount][0]) {
				reward = rewardTable[progress.raffleCount][1];
				count = rewardTable[progress.raffleCount][2];
				won = 1;
			} else {
				//未中奖
				won = 0;
			}
		} else {
			//必定给金币
			rewardType = goldReward;
			won = 1;
			// With reward still 0 this ends up as amount through the else branch below, which is
			// 6,000,000.
			count = defaultAmount;
		}

		if (won != 0) {
			
			//如果是赛车，则检查是否已经拥有
			if (reward >= 11 && reward <= 13) {
				if (CarOwnership.isUnlocked(toRewardIndex(reward))) {
					//用户已经拥有此车，则转化成金币
					reward = 0;
					// amount keeps defaultAmount, so an owned car gives 6,000,000 with reward id
					// 0.
					rewardType = goldReward;
				} else {
					rewardType = carReward;
					carIndex = toRewardIndex(reward);
				}
			} else {
				amount = count;
			}
		} else {
			rewardType = noReward;
		}
		
		switch (rewardType) {
		case carReward:
				GameManager.getProgress().pendingCars.add(carIndex);
			break;
		case goldReward:
			GameManager.addReward(reward, amount);
			break;
		default:
			break;
		}

		// These two calls run on every draw, whether or not it won.
		GameManager.addReward(1, 15);
		GameManager.addReward(4, 15);
		
		GameData.refresh(this);
		// Incremented after the rewards, so the next draw reads the next row.
		progress.raffleCount++;
		
		//显示抽奖奖励界面
		showRewardDialog();
	}
	
	private void showRewardDialog() {
		// Slot 0 is never read, because carIndex only takes the values 1 to 3 here.
		int[] pic = {0, R.drawable.raffle_reward_car_2, R.drawable.raffle_reward_car_3,
				R.drawable.raffle_reward_car_4};
		currentDialog = this.findViewById(R.id.dialog_raffle_reward);
		final Animation popup = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_up);
		popup.setAnimationListener(new RewardShowListener(this, currentDialog));
		currentDialog.startAnimation(popup);
		if (rewardType == carReward) {
			// The prize dialog waits in pendingDialog and pops up after the general dialog is
			// dismissed.
			this.pendingDialog = this.findViewById(R.id.dialog_raffle_reward_spec);
			this.findViewById(R.id.dialog_raffle_spec_icon).setBackgroundResource(pic[carIndex]);
			this
			.findViewById(R.id.dialog_raffle_spec_label)
			.setBackgroundResource(R.drawable.raffle_reward_car_label);
		} else if (rewardType == goldReward) {
			this.pendingDialog = this.findViewById(R.id.dialog_raffle_reward_spec);
			this.findViewById(R.id.dialog_raffle_spec_icon).setBackgroundResource(R.drawable.raffle_reward_gold);
			this
			.findViewById(R.id.dialog_raffle_spec_label)
			.setBackgroundResource(R.drawable.raffle_reward_gold_label);
		} else {
			this.pendingDialog = null;
		}
	}
	
	public void back(View v)
	{
		finish();
	}
	
	public void buyRaffle(View v) {
		PayManager.getInstance().pay2(86, new BuyListener(this));
	}
	
	public void nextDialog(View v) {
		// dialogReady is true only between the end of a show animation and the start of a dismiss,
		// so taps during an animation are ignored.
		if (!dialogReady || currentDialog == null) {
			return;
		}
		
		Animation popdown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_down);
		popdown.setAnimationListener(new RewardDismissListener(this, currentDialog));
		currentDialog.startAnimation(popdown);
	}
	
	
	@Override
	public void onBackPressed()
	{
		back(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.raffle_activity);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	

    Handler handler = new CarHandler(this);
    boolean dialogReady = false;
    View currentDialog = null;
    View pendingDialog = null;
}

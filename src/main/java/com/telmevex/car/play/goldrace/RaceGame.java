/*
 * Tracks one gold race: coins collected, elapsed race time and the time left under a RaceRules
 * limit. tick advances the clock, and setRaceTime rewrites both text views. addCoins changes only
 * the count, so the coins label catches up on the next refreshHud or tick.
 */
package com.telmevex.car.play.goldrace;

import android.widget.TextView;

import com.telmevex.car.play.PlayContext;
import com.telmevex.car.play.PlayObject;

/**
 * 金币赛进程：得到的金币、比赛时间和界面显示
 */
public class RaceGame extends PlayObject {

	private final RaceRules rules;
	private final TextView coinsView;
	private final TextView timeView;
	private int coins;
	private long raceTime;

	public RaceGame(PlayContext context, RaceRules rules, TextView coinsView, TextView timeView) {
		super(context);
		// The rules object is kept, not copied, so time added to it later extends this race.
		this.rules = rules;
		this.coinsView = coinsView;
		this.timeView = timeView;
	}

	public void addCoins(int value) {
		coins += value;
	}

	public int getCoins() {
		return coins;
	}

	public long getRaceTime() {
		return raceTime;
	}

	public void setRaceTime(long raceTime) {
		this.raceTime = raceTime;
		// Every time change redraws both labels, because the remaining time depends on the clock.
		refreshHud();
	}

	public long getTimeLeft() {
		// Clamped at zero so an overrun shows 0 instead of a negative count.
		return Math.max(0, rules.getTimeLimit() - raceTime);
	}

	public void refreshHud() {
		coinsView.setText("金币 " + coins);
		// 不足一秒按一秒显示
		timeView.setText("剩余 " + (getTimeLeft() + 999) / 1000 + " 秒");
	}

	@Override
	public void tick(long dt) {
		// dt is in milliseconds, in the same unit as the time limit.
		setRaceTime(raceTime + dt);
	}
}

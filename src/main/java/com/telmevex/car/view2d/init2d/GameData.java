/*
 * Holds the fixed car catalogue and the save file for GameManager's progress. load replaces the
 * in-memory progress, save serialises it, and refresh moves raffle cars into the unlocked list and
 * then saves.
 */
package com.telmevex.car.view2d.init2d;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

import android.content.Context;
import android.util.Log;

import com.telmevex.car.view2d.init2d.GameManager.GameProgress;
import com.telmevex.car23.me.R;

/**
 * 车辆列表与存档.
 */
public class GameData {

	/**
	 * Resolved with getFileStreamPath, so the file sits in the app's private files directory.
	 */
	private static final String SAVE_FILE = "progress.dat";

	/** 车辆编号即列表下标 */
	public static List<CarInfo> carList = Arrays.asList(
			new CarInfo(0, 0, R.drawable.car_1, 1, 3, 3, 3),
			new CarInfo(1, 1008, R.drawable.car_2, 2, 6, 5, 5),
			new CarInfo(2, 608, R.drawable.car_3, 2, 5, 5, 4),
			new CarInfo(3, 3088, R.drawable.car_4, 3, 8, 7, 7));

	/** 切换到游戏内的其他界面时为true，此时不暂停音乐 */
	public static boolean skipPause;

	public static void save(Context context) {
		// Writes the whole GameProgress object graph. Try-with-resources closes the stream even if
		// writing fails.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(context.getFileStreamPath(SAVE_FILE)))) {
			out.writeObject(GameManager.getProgress());
		} catch (IOException e) {
			// Failures are only logged, so callers cannot tell that the save did not happen.
			Log.e("GameData", "保存失败", e);
		}
	}

	public static void load(Context context) {
		// On first launch there is no file, and the default progress with car 0 unlocked stays in
		// place.
		if (!context.getFileStreamPath(SAVE_FILE).exists()) {
			return;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(context.getFileStreamPath(SAVE_FILE)))) {
			// If reading or the cast fails, the current progress is left untouched.
			GameManager.setProgress((GameProgress) in.readObject());
		} catch (IOException | ClassNotFoundException e) {
			Log.e("GameData", "读取失败", e);
		}
	}

	/**
	 * 抽奖获得的车辆在此解锁，然后保存.
	 */
	public static void refresh(Context context) {
		GameProgress progress = GameManager.getProgress();
		// Skips ids already unlocked, so duplicates never build up. Pending [2,2] with unlocked
		// [0] gives [0,2].
		for (Integer car : progress.pendingCars) {
			if (!progress.unlockedCars.contains(car)) {
				progress.unlockedCars.add(car);
			}
		}
		// Cleared so the same cars are not processed again on the next refresh.
		progress.pendingCars.clear();
		save(context);
	}
}

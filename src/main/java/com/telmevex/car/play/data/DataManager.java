package com.telmevex.car.play.data;

import android.content.Context;

/**
 * 游戏配置的入口. The race screen asks for its car's data first and so supplies the Context; later
 * calls reuse the loaded config.
 */
public class DataManager {

	private static GameConfigLoader gameConfig;

	/**
	 * Loads config/config.xml once and gives the data of the car element with this index.
	 */
	public static RoadData getRoadData(Context context, int carIndex) {
		if (gameConfig == null) {
			gameConfig = new GameConfigLoader(context.getApplicationContext());
		}
		return gameConfig.getCarConfigs().get(carIndex);
	}

	/** Null until getRoadData has loaded the config. */
	public static GameConfigLoader getGameConfig() {
		return gameConfig;
	}

	public static CarSpec getCarSpec() {
		return gameConfig.getControlConfig();
	}
}

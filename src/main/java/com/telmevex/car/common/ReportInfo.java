/*
 * Captures the configured channel and the current time at construction; each get() call makes a
 * fresh snapshot.
 */
package com.telmevex.car.common;

import com.telmevex.car.config.GameConfig;

/**
 * 统计事件附带的信息：渠道和时间
 */
public class ReportInfo {
	public final String channel = GameConfig.channel;
	public final long time = System.currentTimeMillis();

	public static ReportInfo get() {
		return new ReportInfo();
	}

	@Override
	public String toString() {
		return "channel=" + channel + " time=" + time;
	}
}

/*
 * Holds a gold race's play context and track, plus a message bus: listeners register per message
 * id and sendMessage calls them in registration order.
 */
package com.telmevex.car.play.goldrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.telmevex.car.play.MessageListener;
import com.telmevex.car.play.PlayContext;

/**
 * 金币赛的上下文：场景、赛道与消息分发
 */
public class GoldRaceContext {

	/** 金币奖励倍数，每场比赛从1开始 */
	public static int coinMultiplier = 1;
	/** 起点区域生成大金币 */
	public static boolean bigGoldPending;

	private final PlayContext playContext;
	private final TrackBuilder trackBuilder;
	private final Map<Integer, List<MessageListener>> listeners = new HashMap<Integer, List<MessageListener>>();

	public GoldRaceContext(PlayContext playContext, TrackBuilder trackBuilder) {
		this.playContext = playContext;
		this.trackBuilder = trackBuilder;
		// Resetting the static multiplier here makes every new race start at 1, whatever the last
		// one reached.
		coinMultiplier = 1;
	}

	public PlayContext getPlayContext() {
		return playContext;
	}

	public TrackBuilder getTrackBuilder() {
		return trackBuilder;
	}

	public void addListener(int msgId, MessageListener listener) {
		List<MessageListener> list = listeners.get(msgId);
		if (list == null) {
			list = new ArrayList<MessageListener>();
			listeners.put(msgId, list);
		}
		// Registering the same listener twice makes it called twice per message.
		list.add(listener);
	}

	/** 发给登记了该消息的监听者；没有监听者的消息被忽略 */
	public void sendMessage(int msgId, Object... args) {
		// A call with no extra arguments passes an empty array, so sendMessage(id) gives args of
		// length 0.
		List<MessageListener> list = listeners.get(msgId);
		if (list != null) {
			for (MessageListener listener : list) {
				listener.handleMessage(msgId, args);
			}
		}
	}
}

/*
 * Receiver for messages identified by an int id, with optional arguments.
 */
package com.telmevex.car.play;

public interface MessageListener {
	void handleMessage(int msgId, Object[] args);
}

/*
 * A group of item rules belonging to one AI config.
 */
package com.telmevex.car.play.data;

public class RuleSet {

	private final AiConfig config;
	private RuleItem[] items;

	public RuleSet(AiConfig config) {
		this.config = config;
	}

	public void setItems(RuleItem[] items) {
		this.items = items;
	}
}

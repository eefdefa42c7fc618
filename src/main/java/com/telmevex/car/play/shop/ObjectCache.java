/*
 * Looks up an item's configuration by numeric id, typed as plain Object.
 */
package com.telmevex.car.play.shop;

/**
 * 按编号取道具配置
 */
public interface ObjectCache {
	Object get(int id);
}

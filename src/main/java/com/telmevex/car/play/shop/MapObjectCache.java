package com.telmevex.car.play.shop;

import java.util.HashMap;
import java.util.Map;

import com.telmevex.car.play.buff.Buff;
import com.telmevex.car.play.buff.Buff.BuffType;
import com.telmevex.car.play.shop.product.BuffProduct;
import com.telmevex.car.play.shop.product.ShopProduct;

/**
 * 黄金赛道具的效果，键与计费编号相同
 */
public class MapObjectCache implements ObjectCache {

	/**
	 * Keys are item ids. Values are ShopProduct or BuffProduct, so callers must check the type
	 * before casting.
	 */
	private final Map<Integer, Object> objects = new HashMap<Integer, Object>();

	/**
	 * Fills three fixed entries. Ids 7 and 8 hold a millisecond amount, and id 9 holds a speed
	 * buff.
	 */
	public MapObjectCache() {
		// 加时: 40秒
		objects.put(7, new ShopProduct(40000));
		// 吸金: 持续20秒
		objects.put(8, new ShopProduct(20000));
		// 加速: 10秒内最高速度1.5倍
		objects.put(9, new BuffProduct(new Buff(BuffType.SPEED, 10000, 1.5f)));
	}

	@Override
	public Object get(int id) {
		// Returns null for any id other than 7, 8 or 9.
		return objects.get(id);
	}
}

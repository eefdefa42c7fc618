/*
 * ShopCatalog fills the inherited product table by passing nine positional arguments to each
 * Product constructor. Each entry is keyed by an integer slot. The coin packs, paid items, cars
 * and extra item slots all go into the same table in a single method. The coin-pack rows repeat
 * the values held in PriceTable, so the two must be kept in step by hand.
 */
package com.telmevex.car.play.shop;

import com.telmevex.thirdparty.pay.Product;
import com.telmevex.thirdparty.pay.ProductTable;

class ShopCatalog extends ProductTable {

	/**
	 * Each put stores one entry under an integer key. For the paid items, the fifth argument
	 * matches the price named in the description, scaled by 100 as in PriceTable: 200 gives "2元"
	 * and 500 gives "5元".
	 */
	@Override
	protected void initProducts() {
		// money products
		products.put(20, new Product("购买100万金币", "30000831662702", 5001, -1,
				100, 1, 1000000, "购买100万游戏金币", -1));
		// Keys 20–25 copy PriceTable row for row. This one matches index 1: price 200, amount
		// 2300000 and code ending 703. Editing only one of the two tables leaves the catalogs
		// disagreeing.
		products.put(21, new Product("购买230万金币", "30000831662703", 5001, -1,
				200, 1, 2300000, "购买230万游戏金币", -1));
		products.put(22, new Product("购买580万金币", "30000831662704", 5001, -1,
				500, 1, 5800000, "购买580万游戏金币", -1));
		products.put(23, new Product("购买1100万金币", "30000831662705", 5001, -1,
				1000, 1, 11000000, "购买1100万游戏金币", -1));
		products.put(24, new Product("购买1700万金币", "30000831662706", 5001, -1,
				1500, 1, 17000000, "购买1700万游戏金币", -1));
		products.put(25, new Product("购买3500万金币", "30000831662707", 5001, -1,
				3000, 1, 35000000, "购买3500万游戏金币", -1));

		// tools
		products.put(1, new Product("流星飞弹", "30000831662710", 5001, -1, 200, 5, 0,
				"流星飞弹，追踪索敌，2元5枚！", -1));
		// All five tools share one code string, and so do the gold-match entries with keys 6–10.
		// Only the integer key tells these entries apart.
		products.put(2, new Product("霹雳暴雷", "30000831662710", 5001, -1, 200, 5, 0,
				"霹雳暴雷，阻敌利器，2元5枚！", -1));
		// The sixth argument is the unit count quoted in the text. Here it is 6, matching "2元6枚",
		// where the other tools give 5 or 1.
		products.put(4, new Product("雷霆极速", "30000831662710", 5001, -1, 200, 6, 0,
				"风驰电掣，雷霆极速，2元6枚！", -1));
		products.put(3, new Product("钢铁壁垒", "30000831662710", 5001, -1, 200, 5, 0,
				"钢铁壁垒，逢凶化吉，2元5枚！", -1));
		products.put(5, new Product("雷霆万钧", "30000831662710", 5001, -1, 200, 1, 0,
				"雷霆万钧，绝世杀器，2元1枚！", -1));

		// Key 86 uses the same code string as the gift packs with keys 80–85.
		products.put(86, new Product("夺车礼包", "30000831662713", 5001, -1, 500, 1, 0,
				"夺车礼包，5元1次", -1));

		// strength
		products.put(14, new Product("强化: 急先锋", "30000831662708", 5001, -1, 500,
				1, 0,"全方位强化急先锋，极限超越， 永久有效，仅需5元！", -1));
		// The strength entries pair each code with one price: code 708 at 500, code 709 at 1000.
		products.put(15, new Product("强化: 黑铁金刚", "30000831662709", 5001, -1, 1000, 1, 0,
				"全方位强化黑铁金刚，极限超越， 永久有效，仅需10元！", -1));
		products.put(16, new Product("强化: 红火焰", "30000831662708", 5001, -1, 500,
				1, 0,"全方位强化红火焰，极限超越， 永久有效，仅需5元！", -1));
		products.put(17, new Product("强化: 魅影", "30000831662709", 5001, -1, 1000, 1, 0,
				"全方位强化魅影，极限超越， 永久有效，仅需10元！", -1));

		// gold match props
		products.put(9, new Product("黄金赛道具：加速", "30000831662710", 5001, -1, 200, 1, 0,
				"越快钱越多！提升你的爱车速度！仅需2元！", -1));
		products.put(7, new Product("黄金赛道具：加时", "30000831662710", 5001, -1, 200, 1, 0,
				"续光阴！让你拥有两倍的比赛时间！仅需2元！", -1));
		products.put(10, new Product("黄金赛道具：双倍", "30000831662710", 5001, -1, 200, 1, 0,
				"钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！", -1));
		products.put(8, new Product("黄金赛道具：吸金", "30000831662710", 5001, -1, 200, 1, 0,
				"所见即所得！自动拾取你所看见的全部金币！仅需2元！", -1));

		products.put(6, new Product("黄金赛门票", "30000831662710", 5001, -1, 200, 1, 0,
				"时间未到，花费2元即可直接进入！", -1));

		// gift
		products.put(56, new Product("奖杯", "30000831662701", 5001, -1, 600, 10, 0,
				"6元10个奖杯", -1));

		// for game activation
		products.put(67, new Product("激活游戏", "30000831662712", 5001, -1,
				500, 1, 0, "支持正版，激活游戏", -1));
		
		// Key 70 has a price of 10, which is 0.1 yuan on the same hundredths scale.
		products.put(70, new Product("新手礼包", "30000831662711", 5001, -1,
				10, 1, 0, "价格便宜量又足", -1));
		// Keys 80 through 85 take exactly the same arguments. Each key still gets its own entry.
		products.put(80, new Product("超值礼包", "30000831662713", 5001, -1,
				500, 1, 0, "价格便宜量又足", -1));
		products.put(81, new Product("超值礼包", "30000831662713", 5001, -1,
				500, 1, 0, "价格便宜量又足", -1));
		products.put(82, new Product("超值礼包", "30000831662713", 5001, -1,
				500, 1, 0, "价格便宜量又足", -1));
		products.put(83, new Product("超值礼包", "30000831662713", 5001, -1,
				500, 1, 0, "价格便宜量又足", -1));
		products.put(84, new Product("超值礼包", "30000831662713", 5001, -1,
				500, 1, 0, "价格便宜量又足", -1));	
		products.put(85, new Product("超值礼包", "30000831662713", 5001, -1,
				500, 1, 0, "价格便宜量又足", -1));	

		// cars
		products.put(11, new Product("黑铁金刚", "", 5000, 10080000,
				0, 1, 0, "购买黑铁金刚需1008万金币，当前金币不足，支付10元即可直接购买，是否购买？", -1));
		// The car entries have an empty code and a price of 0, even though their text quotes a
		// yuan price. Their fourth argument equals the coin cost in the text: 6080000 is 608万.
		products.put(12, new Product("红火焰", "", 5000, 6080000,
				0, 1, 0, "购买红火焰z4需608万金币，当前金币不足，支付5元即可直接购买，是否购买？", -1));
		products.put(13, new Product("魅影", "", 5000, 30880000,
				0, 1, 0, "购买魅影需3088万金币，当前金币不足，支付30元即可直接购买，是否购买？", -1));

		// extra item slots
		products.put(18, new Product("道具槽4", "", 5001, 300000, 0, 1, 0, "可多带一种道具", -1));
		// Like the cars, the item slots use an empty code, a price of 0 and a nonzero fourth
		// argument, but they use the 5001 kind shared by the paid items.
		products.put(19, new Product("道具槽5", "", 5001, 500000, 0, 1, 0, "可多带一种道具", -1));
	}

}

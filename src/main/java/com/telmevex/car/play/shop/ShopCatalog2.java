/*
 * Registers the shop's purchasable items with the payment product table: initProducts builds one
 * Product per item and stores it under an integer key with putProduct. Entries set different
 * subsets of Product fields, and any field not assigned here stays as a new Product has it. The
 * five coin packages are copied in a loop from the arrays in this package's own ProductTable.
 */
package com.telmevex.car.play.shop;

import com.telmevex.thirdparty.pay.Product;

/**
 * The superclass is named with its full package because it shares the simple name ProductTable
 * with the class in this package; the unqualified ProductTable used in the loop below resolves to
 * the local one.
 */
class ShopCatalog2 extends com.telmevex.thirdparty.pay.ProductTable {

	@Override
	protected void initProducts() {
		// Each entry gets a fresh Product, so no two keys share one object.
		Product product = new Product();
		product.productId = "奖杯";
		product.productName = "7";
		product.times = 10;
		product.level = 600;
		product.extra = "购买10个奖杯, 需花费N.NN元，是否确认支付?";
		product.price = 1;
		// Keys are not registered in numeric order: this entry uses 56, and the next ones use 1,
		// 2, 4, 3, 5.
		putProduct(56, product);
		
		product = new Product();
		product.productId = "流星飞弹";
		product.type = 60000;
		product.level = 200;
		product.times = 5;
		product.productName = "8";
		product.extra = "流星飞弹，追踪索敌，N.NN元5枚！";
		product.price = 1;
		putProduct(1, product);
		
		product = new Product();
		product.productId = "霹雳暴雷";
		product.type = 60000;
		product.level = 200;
		product.times = 5;
		product.productName = "9";
		product.extra = "霹雳暴雷，阻敌利器，N.NN元5枚！";
		product.price = 1;
		putProduct(2, product);
		
		product = new Product();
		product.productId = "雷霆极速";
		product.type = 50000;
		product.level = 200;
		product.times = 6;
		product.productName = "10";
		product.extra = "风驰电掣，雷霆极速，N.NN元6枚！";
		product.price = 1;
		putProduct(4, product);
		
		product = new Product();
		product.productId = "钢铁壁垒";
		product.type = 50000;
		product.level = 200;
		product.times = 5;
		product.productName = "11";
		product.extra = "钢铁壁垒，逢凶化吉，N.NN元5枚！";
		product.price = 1;
		putProduct(3, product);
		
		product = new Product();
		product.productId = "雷霆万钧";
		product.type = 100000;
		product.level = 200;
		product.times = 1;
		product.productName = "12";
		product.extra = "雷霆万钧，绝世杀器，N.NN元1枚！";
		product.price = 1;
		putProduct(5, product);
		
		product = new Product();
		// This entry sets no price, unlike the priced entries around it.
		product.productId = "夺车礼包";
		product.level = 200;
		product.times = 1;
		product.productName = "xxxxx";
		product.extra = "夺车礼包，2元1次";
		putProduct(86, product);
		
		product = new Product();
		product.productId = "黑铁金刚";
		// In the three car entries, keys 11 to 13, type holds the coin figure quoted in extra
		// (1008万 = 10,080,000), and none of them sets level, times or price.
		product.type = 10080000;
		product.extra = "购买黑铁金刚需1008万金币，当前金币不足，支付10元即可直接购买，是否购买？";
		putProduct(11, product);
		
		product = new Product();
		product.productId = "红火焰";
		product.type = 6080000;
		product.extra = "购买红火焰z4需608万金币，当前金币不足，支付5元即可直接购买，是否购买？";
		putProduct(12, product);
		
		product = new Product();
		product.productId = "魅影";
		product.type = 30880000;
		product.extra = "购买魅影需3088万金币，当前金币不足，支付30元即可直接购买，是否购买？";
		putProduct(13, product);
		
		product = new Product();
		product.productId = "强化: 急先锋";
		product.level = 400;
		product.productName = "13";
		product.extra = "全方位强化急先锋，极限超越， 永久有效，仅需N.NN元！";
		product.price = 1;
		putProduct(14, product);
		
		product = new Product();
		product.productId = "强化: 黑铁金刚";
		product.level = 1000;
		product.productName = "14";
		product.extra = "全方位强化黑铁金刚，极限超越， 永久有效，仅需N.NN元！";
		product.price = 1;
		putProduct(15, product);
		
		product = new Product();
		product.productId = "强化: 红火焰";
		product.level = 400;
		product.productName = "15";
		product.extra = "全方位强化红火焰，极限超越， 永久有效，仅需N.NN元！";
		product.price = 1;
		putProduct(16, product);
		
		product = new Product();
		product.productId = "强化: 魅影";
		product.level = 1000;
		product.productName = "16";
		product.extra = "全方位强化魅影，极限超越， 永久有效，仅需N.NN元！";
		product.price = 1;
		putProduct(17, product);
		
		product = new Product();
		product.productId = "黄金赛道具：加速";
		product.level = 200;
		product.productName = "17";
		product.extra = "越快钱越多！提升你的爱车速度！仅需N.NN元！";
		product.times = 1;
		product.price = 1;
		putProduct(9, product);
		
		product = new Product();
		product.productId = "黄金赛道具：加时";
		product.productName = "18";
		product.times = 1;
		product.level = 200;
		product.extra = "续光阴！让你拥有两倍的比赛时间！仅需N.NN元！";
		product.price = 1;
		putProduct(7, product);
		
		product = new Product();
		product.productId = "黄金赛道具：双倍";
		product.productName = "19";
		product.times = 1;
		product.level = 200;
		product.extra = "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需N.NN元！";
		product.price = 1;
		putProduct(10, product);
		
		product = new Product();
		product.productId = "黄金赛道具：吸金";
		product.productName = "20";
		product.times = 1;
		product.level = 200;
		product.extra = "所见即所得！自动拾取你所看见的全部金币！仅需N.NN元！";
		product.price = 1;
		putProduct(8, product);
		
		product = new Product();
		product.productId = "黄金赛门票";
		product.productName = "21";
		product.times = 1;
		product.level = 200;
		product.extra = "立刻进入黄金赛道，获取大量金币，仅需N.NN元！";
		product.price = 1;
		putProduct(6, product);
		
		product = new Product();
		// Keys 18 and 19 are the extra item slots; they set times and type but no level or price.
		product.productId = "道具槽4";
		product.times = 1;
		product.type = 300000;
		product.extra = "可多带一种道具";
		putProduct(18, product);
		
		product = new Product();
		product.productId = "道具槽5";
		product.times = 1;
		product.type = 500000;
		product.extra = "可多带一种道具";
		putProduct(19, product);
		
		// coin packages, registered under keys 20..24
		for(int i = 0; i < 5; i++) {
			product = new Product();
			// Trace for i = 0: productId is "200万金币", level is 200, flag is 2000000, productName
			// is "1", and the key is 20.
			product.productId = ProductTable.labels[i];
			product.level = ProductTable.prices[i];
			product.flag = ProductTable.coinCounts[i];
			product.productName = ProductTable.codes[i];
			product.extra = ProductTable.buyPrompts[i];
			product.price = 1;
			putProduct(i + 20, product);
		}
		
		// The last two entries use keys 67 and 70, and key 70 sets the lowest level in this table,
		// 10.
		product = new Product();
		product.productName = "22";
		product.productId = "激活游戏";
		product.times = 1;
		product.extra = "支持正版，激活游戏, 仅需N.NN元！";
		product.level = 600;
		product.price = 1;
		putProduct(67, product);
		
		product = new Product();
		product.productName = "23";
		product.productId = "新手礼包";
		product.times = 1;
		product.extra = "价格便宜量又足，限时出售，仅需N.NN元！";
		product.level = 10;
		product.price = 1;
		putProduct(70, product);
	}

}

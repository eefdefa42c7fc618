/*
 * ShopCatalogDetails builds the product table by creating a default Product for each entry,
 * setting only the fields it needs, and registering it through putProduct under an integer key.
 * The coin packs with keys 20–25 are not written out. They are generated in a loop from
 * PriceTable, so those values come from that class alone. Any field a block leaves unset keeps
 * whatever the no-argument constructor gives it. Keys 80–84 are not registered here, and key 85
 * has different values from the ShopCatalog entry with the same key.
 */
package com.telmevex.car.play.shop;

import com.telmevex.thirdparty.pay.Product;
import com.telmevex.thirdparty.pay.ProductTable;

class ShopCatalogDetails extends ProductTable {

	/**
	 * Each brace block keeps its own local product variable, so no block can pick up another
	 * block's object.
	 */
	@Override
	protected void initProducts() {
	
		{
			Product product = new Product();
			// In these entries productId holds the display label and productName holds the numeric
			// code string.
			product.productId = "10个奖杯";
			product.productName = "30000831662701";
			product.times = 10;
			product.level = 600;
			product.extra = "6元10个奖杯";
			putProduct(56, product);
		}
	
		{
			Product product = new Product();
			product.productId = "道具-流星飞弹";
			// The type values differ between the tools: 60000 for keys 1–2, 50000 for keys 3–4 and
			// 100000 for key 5.
			product.type = 60000;
			product.level = 200;
			product.times = 5;
			product.productName = "30000831662710";
			product.extra = "流星飞弹，追踪索敌，2元5枚！";
			putProduct(1, product);
		}		
		
		{
			Product product = new Product();
			product.productId = "道具-霹雳暴雷";
			product.type = 60000;
			product.level = 200;
			product.times = 5;
			product.productName = "30000831662710";
			product.extra = "霹雳暴雷，阻敌利器，2元5枚！";
			putProduct(2, product);
		}	
		
		{
			Product product = new Product();
			product.productId = "道具-风驰电掣";
			product.type = 50000;
			product.level = 200;
			product.times = 6;
			product.productName = "30000831662710";
			product.extra = "风驰电掣，雷霆极速，2元6枚！";
			putProduct(4, product);
		}			
		
		{
			Product product = new Product();
			product.productId = "道具-钢铁壁垒";
			product.type = 50000;
			product.level = 200;
			product.times = 5;
			product.productName = "30000831662710";
			product.extra = "钢铁壁垒，逢凶化吉，2元5枚";
			putProduct(3, product);
		}				

		{
			Product product = new Product();
			product.productId = "道具-雷霆万钧";
			product.type = 100000;
			product.level = 200;
			product.times = 1;
			product.productName = "30000831662710";
			product.extra = "雷霆万钧，绝世杀器，2元1枚";
			putProduct(5, product);
		}	
		
		{
			Product product = new Product();
			product.productId = "夺车礼包";
			product.level = 200;
			product.times = 1;
			product.productName = "xxxxx";
			product.extra = "夺车礼包，2元1次";
			putProduct(86, product);
		}			
		
		{
			Product product = new Product();
			product.productId = "黑铁金刚";
			// The cars store their coin cost in type and set no level, times or code. The cost
			// figures match ShopCatalog's fourth argument: 10080000 here is 1008万 in the text.
			product.type = 10080000;
			product.extra = "购买黑铁金刚需1008万金币，当前金币不足，支付10元即可直接购买，是否购买？";
			putProduct(11, product);
		}
		
		{
			Product product = new Product();
			product.productId = "红火焰";
			product.type = 6080000;
			product.extra = "购买红火焰z4需608万金币，当前金币不足，支付5元即可直接购买，是否购买？";
			putProduct(12, product);
		}

		{
			Product product = new Product();
			product.productId = "魅影";
			product.type = 30880000;
			product.extra = "购买魅影需3088万金币，当前金币不足，支付30元即可直接购买，是否购买？";
			putProduct(13, product);
		}			

		{
			Product product = new Product();
			product.productId = "强化急先锋";
			// The strength entries set no times, so that field keeps its default value.
			product.level = 500;
			product.productName = "30000831662708";
			product.extra = "全方位强化急先锋，极限超越， 永久有效，仅需5元！";
			putProduct(14, product);
		}		
		

		{
			Product product = new Product();
			product.productId = "强化黑铁金刚";
			product.level = 1000;
			product.productName = "30000831662709";
			product.extra = "全方位强化黑铁金刚，极限超越， 永久有效，仅需10元！";
			putProduct(15, product);
		}			
		
		{
			Product product = new Product();
			product.productId = "强化红火焰";
			product.level = 500;
			product.productName = "30000831662708";
			product.extra = "全方位强化红火焰，极限超越， 永久有效，仅需5元！";
			putProduct(16, product);
		}	

		{
			Product product = new Product();
			product.productId = "强化魅影";
			product.level = 1000;
			product.productName = "30000831662709";
			product.extra = "全方位强化魅影，极限超越， 永久有效，仅需10元！";
			putProduct(17, product);
		}	

		// gold match props
		{
			Product product = new Product();
			product.productId = "道具-加速";
			product.level = 200;
			product.productName = "30000831662710";
			product.extra = "越快钱越多！提升你的爱车速度！仅需2元！";
			product.times = 1;
			putProduct(9, product);
		}	
		
		{
			Product product = new Product();
			product.productId = "道具-加时";
			product.productName = "30000831662710";
			product.times = 1;
			product.level = 200;
			product.extra = "续光阴！让你拥有两倍的比赛时间！仅需2元！";
			putProduct(7, product);
		}			
		
		{
			Product product = new Product();
			product.productId = "道具-双倍奖励";
			product.productName = "30000831662710";
			product.times = 1;
			product.level = 200;
			product.extra = "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！";
			putProduct(10, product);
		}	

		{
			Product product = new Product();
			product.productId = "道具-自动吸金";
			product.productName = "30000831662710";
			product.times = 1;
			product.level = 200;
			product.extra = "所见即所得！自动拾取你所看见的全部金币！仅需2元！";
			putProduct(8, product);
		}	

		{
			Product product = new Product();
			product.productId = "黄金赛门票";
			product.productName = "30000831662710";
			product.times = 1;
			product.level = 200;
			product.extra = "时间未到，花费2元即可直接进入！";
			putProduct(6, product);
		}
		
		// extra item slots
		{
			Product product = new Product();
			product.productId = "道具槽4";
			product.times = 1;
			// As with the cars, each item slot stores its coin figure in type, here 300000, rather
			// than a price in level.
			product.type = 300000;
			product.extra = "可多带一种道具";
			putProduct(18, product);
		}
		
		{
			Product product = new Product();
			product.productId = "道具槽5";
			product.times = 1;
			product.type = 500000;
			product.extra = "可多带一种道具";
			putProduct(19, product);
		}		

		// pack price table
		for (int i = 0; i < PriceTable.coinLabels.length; i++) {
			Product product = new Product();
			product.productId = PriceTable.coinLabels[i];
			product.level = PriceTable.prices[i];
			product.flag = PriceTable.coinAmounts[i];
			product.productName = PriceTable.productIds[i];
			product.extra = PriceTable.descriptions[i];
			// With six rows the key 20+i runs from 20 to 25. For example, i = 0 gives key 20 with
			// label "100万金币", level 100, flag 1000000 and extra "1元/100万金币". A seventh row would
			// take key 26.
			putProduct(20+i, product);
		}
		
		{
			Product product = new Product();
			product.productName = "30000831662712";
			product.productId = "激活游戏";
			product.times = 1;
			product.extra = "支持正版，激活游戏";
			product.level = 500;
			putProduct(67, product);
		}	

		{
			Product product = new Product();
			// Keys 70 and 85 share code string 711, but they differ in level: 10 here and 600
			// below.
			product.productName = "30000831662711";
			product.productId = "新手礼包";
			product.times = 1;
			product.extra = "价格偏移量又足";
			product.level = 10;
			putProduct(70, product);
		}	
		
		{
			Product product = new Product();
			product.productName = "30000831662711";
			product.productId = "超值礼包";
			product.times = 1;
			product.extra = "价格偏移量又足";
			product.level = 600;
			putProduct(85, product);
		}	
		
		
	}

}

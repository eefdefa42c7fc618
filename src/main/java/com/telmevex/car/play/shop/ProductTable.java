/*
 * Holds five coin packages as parallel arrays indexed 0 to 4, with the labels and purchase prompts
 * built by the static block from the coin counts.
 */
package com.telmevex.car.play.shop;

final class ProductTable {
	public static final String[] labels = new String[5];
	public static final int[] prices = { 200, 400, 600, 800, 1000 };
	public static final int[] coinCounts = {2000000, 4000000, 6000000, 8000000, 10000000};
	public static final String[] codes = { "1", "2", "3", "4", "5" };
	public static final String[] buyPrompts = new String[5];
	
	static {
		int price;
		for(int i = 0; i < 5; i++) {
			price = prices[i]/100;
			// Example: 2000000 / 10000 = 200, which gives the label "200万金币".
			labels[i] = coinCounts[i]/10000 + "万" + "金币";
			buyPrompts[i] = String.format("购买%1$d万金币, 需花费N.NN元, 是否确认支付?",
					coinCounts[i]/10000);
		}
	}
}

/*
 * PriceTable holds six parallel coin-pack rows (price, coin amount, product code), and its static
 * block derives a display label and a description for each row from them.
 */
package com.telmevex.car.play.shop;

final class PriceTable {
	public static final String[] coinLabels = new String[6];
	public static final int[] prices = { 100, 200, 500, 1000, 1500, 3000 };
	public static final int[] coinAmounts = { 1000000, 2300000, 5800000, 11000000, 17000000, 35000000 };
	public static final String[] productIds = { "30000831662702", "30000831662703", "30000831662704", "30000831662705", "30000831662706", "30000831662707" };
	public static final String[] descriptions = new String[6];

	static {
		for (int i = 0; i < coinLabels.length; i++) {
			// Prices are in hundredths, so integer division gives whole yuan. For example, row 0
			// gives 100/100 = 1 and 1000000/10000 = 100, which yields "100万金币" and "1元/100万金币".
			int yuan = prices[i] / 100;
			coinLabels[i] = (coinAmounts[i] / 10000) + "万" + "金币";
			descriptions[i] = String.format("%1$d元/%2$d万金币", yuan, coinAmounts[i] / 10000);
		}
	}
}

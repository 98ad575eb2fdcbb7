/*
 * Stand-in for the engine's product table: each product's price, coins, name and the pay codes of
 * the channels that sell it. A product that is not in the table has no price.
 */
package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.Map;

public final class aa {
	public static final Map<String, String[]> products = new HashMap<String, String[]>();

	static {
		// id -> { price, coins, name, CUPayCode, CMPayCode, AiDouPayCode }
		products.put("coins_200", new String[] { "2", "200", "200 coins", "001", "30000800001", "AD001" });
		products.put("coins_1200", new String[] { "10", "1200", "1200 coins", "002", "30000800002", "AD002" });
	}

	private static String field(String productId, int index) {
		String[] product = products.get(productId);
		return product == null ? null : product[index];
	}

	public static float a(String productId) {
		String price = field(productId, 0);
		return price == null ? 0.0f : Float.parseFloat(price);
	}

	public static int b(String productId) {
		String coins = field(productId, 1);
		return coins == null ? 0 : Integer.parseInt(coins);
	}

	public static String f(String productId) {
		return field(productId, 2);
	}

	public static String b(String productId, String key) {
		int index = "CUPayCode".equals(key) ? 3 : "CMPayCode".equals(key) ? 4 : 5;
		return field(productId, index);
	}
}

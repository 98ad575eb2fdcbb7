/*
 * Stand-in for the user center SDK's product description: coins, price and name of what is paid.
 */
package com.cyledor.usercenter;

public final class ProductInfo {
	String coin_num;
	String money;
	String name;

	public ProductInfo(String coin_num, String money, String name) {
		this.coin_num = coin_num;
		this.money = money;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getMoney() {
		return money;
	}

	public String getCoin_num() {
		return coin_num;
	}
}

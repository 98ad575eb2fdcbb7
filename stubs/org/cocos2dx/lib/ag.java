/*
 * Stand-in for the engine's pay adapter interface: a(product) asks for the product data,
 * b(channel type) picks a channel, b(product) pays, c() tells the user that paying is not
 * possible now, d() whether it is, h() names the provider.
 */
package org.cocos2dx.lib;

public interface ag {
	void a(String productId);

	void b(int channelType);

	void b(String productId);

	void c();

	boolean d();

	String h();
}

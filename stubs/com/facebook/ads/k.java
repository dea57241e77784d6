// Stand-in for the Audience Network interstitial listener, under the name the app calls it by.
package com.facebook.ads;

public interface k {
	void a(a ad);

	void a(a ad, c error);

	void b(a ad);

	void c(a ad);

	void d(a ad);

	void e(a ad);
}

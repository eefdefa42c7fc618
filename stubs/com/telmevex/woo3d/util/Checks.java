// Stand-in for the woo3d engine's Checks (the maker's engine layer), not the real library.
package com.telmevex.woo3d.util;

public class Checks {

	public static void require(boolean condition) {
		if (!condition) {
			throw new IllegalStateException("check failed");
		}
	}
}

// Stand-in for the woo3d engine's VectorMath (the maker's engine layer), not the real library.
package com.telmevex.woo3d.math;

import com.threed.jpct.SimpleVector;

public class VectorMath {

	/** out = a x b; out may be a or b. */
	public static void cross(SimpleVector a, SimpleVector b, SimpleVector out) {
		out.set(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}
}

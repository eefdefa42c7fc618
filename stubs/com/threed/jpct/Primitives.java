// Stand-in for jPCT's Primitives (the 3D renderer's shape factory), not the real library.
package com.threed.jpct;

public class Primitives {

	/** Here a box around the sphere */
	public static Object3D getSphere(float radius) {
		return new Object3D(radius * 2, radius * 2, radius * 2);
	}
}

// Stand-in for jPCT's SimpleVector (the 3D renderer's vector), not the real library.
package com.threed.jpct;

public class SimpleVector {

	public float x, y, z;

	public SimpleVector() {
	}

	public SimpleVector(float x, float y, float z) {
		set(x, y, z);
	}

	public SimpleVector(double x, double y, double z) {
		set((float) x, (float) y, (float) z);
	}

	public SimpleVector(SimpleVector v) {
		set(v);
	}

	public static SimpleVector create() {
		return new SimpleVector();
	}

	/** create(x, y, z) */
	public static SimpleVector a(float x, float y, float z) {
		return new SimpleVector(x, y, z);
	}

	/** create(copy) */
	public static SimpleVector a(SimpleVector v) {
		return new SimpleVector(v);
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(SimpleVector v) {
		set(v.x, v.y, v.z);
	}

	/** rotateY: x' = x cos + z sin, z' = z cos - x sin */
	public void a(float angle) {
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
		set(x * c + z * s, y, z * c - x * s);
	}

	/** rotate by the 3x3 part of m */
	public void a(Matrix m) {
		float[][] a = m.m;
		set(x * a[0][0] + y * a[1][0] + z * a[2][0], x * a[0][1] + y * a[1][1] + z * a[2][1],
				x * a[0][2] + y * a[1][2] + z * a[2][2]);
	}

	/** matMul: rotate by m, then add its translation row */
	public void b(Matrix m) {
		a(m);
		x += m.m[3][0];
		y += m.m[3][1];
		z += m.m[3][2];
	}

	/** normalize: a new unit vector (a zero vector stays zero) */
	public SimpleVector b() {
		float l = c();
		return l == 0 ? new SimpleVector(this) : new SimpleVector(x / l, y / l, z / l);
	}

	/** scalarMul */
	public void b(float f) {
		set(x * f, y * f, z * f);
	}

	/** length */
	public float c() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/** calcCross: a new vector this x v */
	public SimpleVector d(SimpleVector v) {
		return new SimpleVector(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	/** distance */
	public float g(SimpleVector v) {
		float dx = x - v.x, dy = y - v.y, dz = z - v.z;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/** calcDot */
	public float i(SimpleVector v) {
		return x * v.x + y * v.y + z * v.z;
	}

	/** calcAngle in radians */
	public float j(SimpleVector v) {
		float cos = i(v) / (c() * v.c());
		return (float) Math.acos(Math.max(-1f, Math.min(1f, cos)));
	}

	/** add */
	public void k(SimpleVector v) {
		set(x + v.x, y + v.y, z + v.z);
	}

	/** sub */
	public void l(SimpleVector v) {
		set(x - v.x, y - v.y, z - v.z);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SimpleVector)) {
			return false;
		}
		SimpleVector v = (SimpleVector) o;
		return x == v.x && y == v.y && z == v.z;
	}

	@Override
	public int hashCode() {
		return Float.floatToIntBits(x) * 961 + Float.floatToIntBits(y) * 31 + Float.floatToIntBits(z);
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}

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

	public static SimpleVector create(float x, float y, float z) {
		return new SimpleVector(x, y, z);
	}

	public static SimpleVector create(SimpleVector v) {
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

	/** x' = x cos + z sin, z' = z cos - x sin */
	public void rotateY(float angle) {
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
		set(x * c + z * s, y, z * c - x * s);
	}

	/** By the 3x3 part of m */
	public void rotate(Matrix m) {
		float[][] a = m.m;
		set(x * a[0][0] + y * a[1][0] + z * a[2][0], x * a[0][1] + y * a[1][1] + z * a[2][1],
				x * a[0][2] + y * a[1][2] + z * a[2][2]);
	}

	/** Rotate by m, then add its translation row */
	public void matMul(Matrix m) {
		rotate(m);
		x += m.m[3][0];
		y += m.m[3][1];
		z += m.m[3][2];
	}

	/** A new unit vector (a zero vector stays zero) */
	public SimpleVector normalize() {
		float l = length();
		return l == 0 ? new SimpleVector(this) : new SimpleVector(x / l, y / l, z / l);
	}

	public void scalarMul(float f) {
		set(x * f, y * f, z * f);
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/** A new vector this x v */
	public SimpleVector calcCross(SimpleVector v) {
		return new SimpleVector(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	public float distance(SimpleVector v) {
		float dx = x - v.x, dy = y - v.y, dz = z - v.z;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public float calcDot(SimpleVector v) {
		return x * v.x + y * v.y + z * v.z;
	}

	/** In radians */
	public float calcAngle(SimpleVector v) {
		float cos = calcDot(v) / (length() * v.length());
		return (float) Math.acos(Math.max(-1f, Math.min(1f, cos)));
	}

	public void add(SimpleVector v) {
		set(x + v.x, y + v.y, z + v.z);
	}

	public void sub(SimpleVector v) {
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

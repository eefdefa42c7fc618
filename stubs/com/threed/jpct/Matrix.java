// Stand-in for jPCT's Matrix (the 3D renderer's 4x4 matrix), not the real library.
package com.threed.jpct;

/**
 * Row-vector convention: v' = v * M. Rows 0, 1, 2 are the X, Y and Z axes, row 3 the translation.
 */
public class Matrix {

	final float[][] m = new float[4][4];

	public Matrix() {
		setIdentity();
	}

	public Matrix(Matrix src) {
		set(src);
	}

	void set(Matrix src) {
		for (int i = 0; i < 4; i++) {
			System.arraycopy(src.m[i], 0, m[i], 0, 4);
		}
	}

	public void setIdentity() {
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				m[i][j] = i == j ? 1 : 0;
			}
		}
	}

	/** Every element times f */
	public void scalarMul(float f) {
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				m[i][j] *= f;
			}
		}
	}

	/** this = this * o (3x3 part) */
	void mul3(Matrix o) {
		float[][] r = new float[3][3];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				r[i][j] = m[i][0] * o.m[0][j] + m[i][1] * o.m[1][j] + m[i][2] * o.m[2][j];
			}
		}
		for (int i = 0; i < 3; i++) {
			System.arraycopy(r[i], 0, m[i], 0, 3);
		}
	}

	private SimpleVector row(int i, SimpleVector toFill) {
		toFill.set(m[i][0], m[i][1], m[i][2]);
		return toFill;
	}

	void setRow(int i, SimpleVector v) {
		m[i][0] = v.x;
		m[i][1] = v.y;
		m[i][2] = v.z;
	}

	public SimpleVector getXAxis(SimpleVector toFill) {
		return row(0, toFill);
	}

	public SimpleVector getYAxis(SimpleVector toFill) {
		return row(1, toFill);
	}

	public SimpleVector getZAxis(SimpleVector toFill) {
		return row(2, toFill);
	}
}

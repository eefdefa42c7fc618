// Stand-in for jPCT's Object3D (the 3D renderer's model), not the real library. Its ellipsoid
// collision check tells the objects hit and, for collision-enabled ones, the moving object's own
// listeners too, and returns the move less what would enter their boxes.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A model is one or more axis-aligned boxes (its "mesh": minX, maxX, minY, maxY, minZ, maxZ in
 * object space, six floats a box) with a rotation, a translation and a scale. Bounds and centres
 * ignore the rotation.
 */
public class Object3D {

	private float[] mesh;
	private final Matrix rotation = new Matrix();
	private final Matrix translation = new Matrix();
	private float scale = 1;
	private boolean visible = true;
	private int transparency = -1;
	private Object userObject;
	private Object3D parent;
	private int collisionMode;
	private final List<CollisionListener> listeners = new ArrayList<>();
	World world;

	/** A box of the given x, y and z size, centred on the origin. */
	public Object3D(float width, float height, float length) {
		mesh = new float[] { -width / 2, width / 2, -height / 2, height / 2, -length / 2, length / 2 };
	}

	/** A copy; with reuseMesh both share one mesh (so translateMesh() on one moves the other's too). */
	public Object3D(Object3D src, boolean reuseMesh) {
		mesh = reuseMesh ? src.mesh : src.mesh.clone();
		rotation.set(src.rotation);
		translation.set(src.translation);
		scale = src.scale;
		visible = src.visible;
		transparency = src.transparency;
	}

	/** The bounds of all boxes in object space: minX, maxX, minY, maxY, minZ, maxZ. */
	public float[] getBoundingBox() {
		float[] box = Arrays.copyOf(mesh, 6);
		for (int b = 6; b < mesh.length; b += 6) {
			for (int i = 0; i < 6; i += 2) {
				box[i] = Math.min(box[i], mesh[b + i]);
				box[i + 1] = Math.max(box[i + 1], mesh[b + i + 1]);
			}
		}
		return box;
	}

	/** A new object whose mesh holds the boxes of both meshes */
	public static Object3D mergeObjects(Object3D a, Object3D b) {
		Object3D r = new Object3D(a, false);
		r.mesh = Arrays.copyOf(a.mesh, a.mesh.length + b.mesh.length);
		System.arraycopy(b.mesh, 0, r.mesh, a.mesh.length, b.mesh.length);
		r.rotation.setIdentity();
		r.translation.setIdentity();
		r.scale = 1;
		return r;
	}

	public void setVisibility(boolean v) {
		visible = v;
	}

	public boolean getVisibility() {
		return visible;
	}

	public void setUserObject(Object o) {
		userObject = o;
	}

	public Object getUserObject() {
		return userObject;
	}

	public void translate(float x, float y, float z) {
		translation.m[3][0] += x;
		translation.m[3][1] += y;
		translation.m[3][2] += z;
	}

	public void translate(SimpleVector v) {
		translate(v.x, v.y, v.z);
	}

	public void setOrientation(SimpleVector dir, SimpleVector up) {
		SimpleVector z = dir.normalize(), y = up.normalize();
		rotation.setRow(0, y.calcCross(z).normalize());
		rotation.setRow(1, y);
		rotation.setRow(2, z);
	}

	public void rotateAxis(SimpleVector axis, float angle) {
		SimpleVector k = axis.normalize();
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
		float[] kv = { k.x, k.y, k.z };
		Matrix r = new Matrix();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				r.m[i][j] = (i == j ? c : 0) + (1 - c) * kv[i] * kv[j];
			}
		}
		// minus s times the cross-product matrix of k (row-vector form)
		r.m[0][1] += s * kv[2];
		r.m[1][0] -= s * kv[2];
		r.m[0][2] -= s * kv[1];
		r.m[2][0] += s * kv[1];
		r.m[1][2] += s * kv[0];
		r.m[2][1] -= s * kv[0];
		rotation.mul3(r);
	}

	/**
	 * checkForCollisionEllipsoid: finds every other visible object in this object's World that has
	 * collision mode or listeners and a box that the ellipsoid (centred at this object's centre
	 * plus move) touches, and tells that object's listeners. For one with collision mode on, it also
	 * tells this object's own listeners (the event names the object hit) and takes from the move
	 * what would enter the box. Objects with listeners only leave the move as it is.
	 */
	public SimpleVector checkForCollisionEllipsoid(SimpleVector move, SimpleVector ellipsoid, int depth) {
		SimpleVector result = new SimpleVector(move);
		if (world != null) {
			SimpleVector c = getTransformedCenter();
			c.add(move);
			for (Object3D o : new ArrayList<>(world.objects)) {
				SimpleVector back = o != this && o.visible && (o.collisionMode != 0 || !o.listeners.isEmpty())
						? o.pushBack(c, ellipsoid) : null;
				if (back != null) {
					tell(o.listeners, o);
					if (o.collisionMode != 0) {
						tell(listeners, o);
						result.add(back);
					}
				}
			}
		}
		return result;
	}

	private static void tell(List<CollisionListener> to, Object3D hit) {
		for (CollisionListener l : new ArrayList<>(to)) {
			l.collision(new CollisionEvent(hit));
		}
	}

	/**
	 * For the first box the ellipsoid at c touches: the shortest move along one axis that takes
	 * the ellipsoid's extent out of the box. Null when it touches none.
	 */
	private SimpleVector pushBack(SimpleVector c, SimpleVector e) {
		float[] p = { c.x, c.y, c.z }, r = { e.x, e.y, e.z };
		for (int b = 0; b < mesh.length; b += 6) {
			float[] lo = { mesh[b], mesh[b + 2], mesh[b + 4] }, hi = { mesh[b + 1], mesh[b + 3], mesh[b + 5] };
			toWorld(lo);
			toWorld(hi);
			float sum = 0;
			for (int i = 0; i < 3; i++) {
				float near = Math.max(Math.min(lo[i], hi[i]), Math.min(p[i], Math.max(lo[i], hi[i])));
				float d = near - p[i];
				sum += d == 0 ? 0 : r[i] <= 0 ? Float.POSITIVE_INFINITY : (d / r[i]) * (d / r[i]);
			}
			if (sum <= 1) {
				float[] back = new float[3];
				int axis = 0;
				for (int i = 0; i < 3; i++) {
					float min = Math.min(lo[i], hi[i]), max = Math.max(lo[i], hi[i]);
					back[i] = p[i] < (min + max) / 2 ? min - (p[i] + r[i]) : max - (p[i] - r[i]);
					axis = Math.abs(back[i]) < Math.abs(back[axis]) ? i : axis;
				}
				return new SimpleVector(axis == 0 ? back[0] : 0, axis == 1 ? back[1] : 0, axis == 2 ? back[2] : 0);
			}
		}
		return null;
	}

	/** object space to world space: scale, own translation, then the parent's transform */
	private void toWorld(float[] p) {
		for (int i = 0; i < 3; i++) {
			p[i] = p[i] * scale + translation.m[3][i];
		}
		if (parent != null) {
			parent.toWorld(p);
		}
	}

	/** 0 none, 1 others can hit it */
	public void setCollisionMode(int mode) {
		collisionMode = mode;
	}

	public void addCollisionListener(CollisionListener l) {
		listeners.add(l);
	}

	public void removeCollisionListener(CollisionListener l) {
		listeners.remove(l);
	}

	/** -1 = opaque */
	public void setTransparency(int t) {
		transparency = t;
	}

	/** Nothing is drawn, so nothing is kept */
	public void setTexture(String name) {
	}

	/** Scaled rotation, world origin in row 3 */
	public Matrix getWorldTransformation(Matrix toFill) {
		toFill.set(rotation);
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				toFill.m[i][j] *= scale;
			}
		}
		float[] o = new float[3];
		toWorld(o);
		toFill.m[3][0] = o[0];
		toFill.m[3][1] = o[1];
		toFill.m[3][2] = o[2];
		return toFill;
	}

	public SimpleVector getZAxis(SimpleVector toFill) {
		return rotation.getZAxis(toFill);
	}

	/** Nothing is drawn, so nothing is kept */
	public void setCulling(boolean c) {
	}

	/** Nothing is drawn, so nothing is kept */
	public void setTransparencyMode(int mode) {
	}

	/** Relative */
	public void scale(float f) {
		scale *= f;
	}

	public void addParent(Object3D p) {
		parent = p;
	}

	/** Absolute */
	public void setScale(float s) {
		scale = s;
	}

	public float getScale() {
		return scale;
	}

	/** A copy */
	public SimpleVector getTranslation() {
		return new SimpleVector(translation.m[3][0], translation.m[3][1], translation.m[3][2]);
	}

	/** The mesh centre in world space */
	public SimpleVector getTransformedCenter() {
		float[] box = getBoundingBox();
		float[] p = { (box[0] + box[1]) / 2, (box[2] + box[3]) / 2, (box[4] + box[5]) / 2 };
		toWorld(p);
		return new SimpleVector(p[0], p[1], p[2]);
	}

	/** Bakes the translation into the mesh and clears it (the world place stays) */
	public void translateMesh() {
		for (int i = 0; i < mesh.length; i++) {
			mesh[i] += translation.m[3][i % 6 / 2];
		}
		clearTranslation();
	}

	/** The stand-in caches nothing, so nothing to do */
	public void disableLazyTransformations() {
	}

	/** The stand-in caches nothing, so nothing to do */
	public void enableLazyTransformations() {
	}

	/** The live matrix */
	public Matrix getRotationMatrix() {
		return rotation;
	}

	/** The live matrix; row 3 holds the translation */
	public Matrix getTranslationMatrix() {
		return translation;
	}

	/** Also resets the scale */
	public void clearRotation() {
		rotation.setIdentity();
		scale = 1;
	}

	public void clearTranslation() {
		translation.setIdentity();
	}
}

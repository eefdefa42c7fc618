/*
 * Holds one coin model and its value. The value is also stored on the model as an Integer user
 * object, which is what GoldCollector reads, and the model is kept raised so it sits above the
 * ground.
 */
package com.telmevex.car.play.goldrace;

import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;
import com.telmevex.car.util.ModelUtils;
import com.telmevex.woo3d.resource.Res;

public class GoldPickup {

	private Object3D model;
	private int value;

	private GoldPickup(final Object3D model, final int value) {
		this.model = model;
		this.value = value;

		model.setUserObject(Integer.valueOf(this.value));

		// move on top of the ground
		model.translate(0, getHeight() / 2f + 0.5f, 0);
	}

	/**
	 * Loads the shared "gold" resource, works on a duplicate so the scale applies to this coin
	 * alone, and scales it by size.
	 */
	public static GoldPickup create(final float size, final int value) {
		// Model
		Object3D coinModel = (Object3D) Res.loader.load("gold");
		Object3D model = ModelUtils.duplicate(coinModel, true, true);
		model.scale(size);
		return new GoldPickup(model, value);
	}

	public float getHeight() {
		return ModelUtils.getHeight(model);
	}

	public void setScale(final float size) {
		model.scale(size);
		// reset position. Make it stand on the ground.
		model.translate(0, -model.getTranslation().y, 0);
		model.translate(0, getHeight() / 2f + 0.5f, 0);
	}

	public void setValue(final int v) {
		value = v;
		model.setUserObject(Integer.valueOf(v));
	}

	public void rotate(final int axisx, final int axisy, final float angle) {
		model.translate(axisx, axisy, angle);
	}

	public void setModel(final Object3D model) {
		this.model.addParent(model);
	}

	// 移除碰撞监听并从世界中删除模型
	public void detach(final World world, final CollisionListener listener) {
		model.removeCollisionListener(listener);
		world.removeObject(model);
		// After detach the model is null, so methods that use it can no longer be called on this
		// pickup.
		model = null;
		value = 0;
	}

	public Object3D getModel() {
		return model;
	}

	/**
	 * Restores value 100, clears rotation and translation, hides the coin and lifts it back to
	 * ground height.
	 */
	public void reset() {
		setValue(100);
		model.clearRotation();
		model.clearTranslation();
		model.setVisibility(false);
		// reset position. Make it stand on the ground.
		model.translate(0, getHeight() / 2f + 0.5f, 0);
	}
}

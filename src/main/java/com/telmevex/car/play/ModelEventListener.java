package com.telmevex.car.play;

import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.telmevex.car.play.components.CollisionComponent;

/**
 * 车模型撞上护栏(有碰撞模式的物体), 写进车的CollisionComponent.
 */
public class ModelEventListener implements CollisionListener {

	private static final long serialVersionUID = 1L;

	private final Car car;

	public ModelEventListener(Car car) {
		this.car = car;
	}

	@Override
	public boolean requiresPolygonIDs() {
		return false;
	}

	@Override
	public void collision(CollisionEvent event) {
		CollisionComponent collision = car.getCollisionComp();
		Object3D other = event.getObject();
		// The rails run along z on both edges of the road, centred on the rail group's centre line,
		// so the normal points across the road from the car back toward that line.
		collision.wallCollision = true;
		collision.normal.set(car.getModel().getTransformedCenter().x >= other.getTransformedCenter().x ? -1 : 1, 0, 0);
	}
}

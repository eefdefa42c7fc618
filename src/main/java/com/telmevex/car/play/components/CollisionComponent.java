package com.telmevex.car.play.components;

import com.threed.jpct.SimpleVector;
import com.telmevex.woo3d.entity.Component;

/**
 * 本帧的碰撞结果.
 */
public class CollisionComponent extends Component {

	public boolean collected;
	public boolean hitOnLeft;
	public boolean colliding;
	public boolean wallCollision;
	public boolean terrainCollision;
	public boolean itemCollision;
	public boolean carCollision;
	/** 墙的法线 */
	public SimpleVector normal = new SimpleVector();
	/** 碰撞椭球的半径 */
	public SimpleVector ellipsoid;

	public CollisionComponent(SimpleVector ellipsoid) {
		super(ComponentType.COLLISION);
		this.ellipsoid = ellipsoid;
	}

	/** Clears this frame's kinds of hit; hitOnLeft keeps the side of the last wall hit. */
	public void clear() {
		collected = false;
		colliding = false;
		wallCollision = false;
		terrainCollision = false;
		itemCollision = false;
		carCollision = false;
		normal.set(0, 0, 0);
	}
}

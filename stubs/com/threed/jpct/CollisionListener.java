// Stand-in for jPCT's CollisionListener (the 3D renderer's collision callback), not the real library.
package com.threed.jpct;

import java.io.Serializable;

public interface CollisionListener extends Serializable {

	boolean requiresPolygonIDs();

	void collision(CollisionEvent event);
}

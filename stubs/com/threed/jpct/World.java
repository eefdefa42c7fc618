// Stand-in for jPCT's World (the 3D renderer's scene), not the real library.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class World {

	final List<Object3D> objects = new ArrayList<>();

	public void addObject(Object3D o) {
		if (!objects.contains(o)) {
			objects.add(o);
		}
		o.world = this;
	}

	public void removeObject(Object3D o) {
		if (objects.remove(o)) {
			o.world = null;
		}
	}
}

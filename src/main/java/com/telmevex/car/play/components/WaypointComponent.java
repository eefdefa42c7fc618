package com.telmevex.car.play.components;

import com.threed.jpct.SimpleVector;
import com.telmevex.car.play.IndexUtil;
import com.telmevex.woo3d.entity.Component;

/**
 * 车沿着的路点环. The gold race track has no path.
 */
public class WaypointComponent extends Component {

	public static class Waypoint {
		private final SimpleVector position;

		public Waypoint(SimpleVector position) {
			this.position = position;
		}

		public SimpleVector getPosition() {
			return position;
		}
	}

	private final Waypoint[] path;
	/** 当前路点; nothing advances it on the gold race, which has no path */
	private int currentIndex;

	/** path may be null: no path. */
	public WaypointComponent(Waypoint[] path) {
		super(ComponentType.WAYPOINT);
		this.path = path;
	}

	public Waypoint[] getPath() {
		return path;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public int getWaypointCount() {
		return path.length;
	}

	public Waypoint getWaypoint(int index) {
		return path[index];
	}

	public Waypoint getCurrentWaypoint() {
		return path[currentIndex];
	}

	public Waypoint getNextWaypoint() {
		return path[IndexUtil.next(currentIndex, path.length)];
	}
}

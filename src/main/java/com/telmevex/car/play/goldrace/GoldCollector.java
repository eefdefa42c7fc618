/*
 * Picks up coins. On a collision event the touched object is hidden, the car's CollisionComponent
 * is flagged as collected, and the Integer value stored as the object's user object is added to
 * the race before the HUD is refreshed. Events are ignored unless this play object is running.
 */
package com.telmevex.car.play.goldrace;

import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.telmevex.car.play.PlayInfo;
import com.telmevex.car.play.PlayObject;
import com.telmevex.car.play.components.CollisionComponent;
import com.telmevex.woo3d.entity.Component.ComponentType;

/**
 * 捡起金币
 * 
 */
public class GoldCollector extends PlayObject implements CollisionListener {

	private static final long serialVersionUID = 1L;

	private RaceGame raceProgress;

	private CollisionComponent collision;

	public GoldCollector(final PlayInfo playInfo, final RaceGame raceProgress) {
		super(raceProgress.getPlayContext());
		this.raceProgress = raceProgress;

		collision = (CollisionComponent) playInfo.getRoad().carEntity
				.getComponent(ComponentType.COLLISION);
	}

	/**
	 * Also called directly by GoldRaceController for pickups it gathers. The user object must be
	 * an Integer, as GoldPickup stores, or the cast throws.
	 */
	public void collect(final Object3D gold) {
		gold.setVisibility(false);
		collision.collected = true;
		raceProgress.addCoins((Integer) gold.getUserObject());
		raceProgress.refreshHud();
	}

	@Override
	public boolean requiresPolygonIDs() {
		return false;
	}

	@Override
	public void collision(final CollisionEvent event) {
		// Hits that arrive while not running leave the coin visible and uncounted.
		if (isRunning()) {
			collect(event.getObject());
		}
	}

	@Override
	public void tick(final long dt) {
	}

	@Override
	public void reset() {
		super.reset();
	}

}

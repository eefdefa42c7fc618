/*
 * Keeps two coin segments, each 2500 long, leapfrogging down the track. segments[0] is the one the
 * car is in and segments[1] lies 2500 ahead. When the car's z passes segments[1], the two swap and
 * the one behind is moved 2500 beyond the new current one, refilled and populated. Queued bonuses
 * make such a refill use count 100 and value 1000000, or a fifth of that for super. After each
 * populate the count is set back to 0, and after each recycle the value is set back to 1000000.
 */
package com.telmevex.car.play.goldrace;

import com.threed.jpct.SimpleVector;
import com.telmevex.car.play.PlayObject;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Model3DComponent;
import com.telmevex.woo3d.debug.Logger;

// 每次隔一种距离(2500)生成一段金币
public class GoldSpawner extends PlayObject {

	private GoldSegment[] segments = new GoldSegment[2];

	private TrackBuilder track;

	private GoldCollector collector;

	private SimpleVector savedPosition = new SimpleVector();
	private SimpleVector trackPosition;
	private Model3DComponent modelComponent;

	// 奖励大金币的排队
	private int bigGoldQueued, superGoldQueued;

	public GoldSpawner(final GoldRaceContext context, GoldCollector collector) {
		super(context.getPlayContext());
		this.collector = collector;
		track = context.getTrackBuilder();
		modelComponent = (Model3DComponent) track.carEntity
				.getComponent(ComponentType.MODEL3D);
		trackPosition = modelComponent.getPosition();
		// Shifts the base spawn x by 5.
		trackPosition.x += 5;
		savedPosition.set(trackPosition);
		// 首次生产
		spawnSegments();
	}

	private boolean isPassed(final long dt) {
		GoldSegment ahead = segments[1];
		// True once the car's z exceeds segments[1]'s z: car 2701 against a segment at 2700.
		return modelComponent.getPosition().z - ahead.getPosition().z > 0;
	}

	private void checkRecycle(long dt) {
		if (isPassed(dt)) {
			recycle();
		}
	}

	/**
	 * The first segment starts 200 ahead of the car with count 0. The second follows 2500 further
	 * on and uses the static bigGoldPending flag once, clearing it.
	 */
	private void spawnSegments() {
		// 宽度基本跟道路一致
		segments[0] = new GoldSegment(getPlayContext(), collector,
				this.track.roadWidth, 2500f);
		// 金币同第一段看齐，粗略对齐
		// y不理睬这个值
		segments[0].setPosition(trackPosition.x + 3, 0, trackPosition.z + 200);
		segments[0].setCount(0);
		segments[0].populate();

		// 第二段金币应该紧跟第一段，使用两段，一段合法，一段回收
		segments[1] = new GoldSegment(getPlayContext(), collector,
				this.track.roadWidth, 2500f);

		SimpleVector pos = segments[0].getPosition();
		segments[1].setPosition(pos.x, pos.y, pos.z + 2500f);

		if (GoldRaceContext.bigGoldPending) {
			Logger.log("gen big gold in start region");
			segments[1].setCount(100);
			segments[1].setValue(1000000);
			GoldRaceContext.bigGoldPending = false;
		} else {
			Logger.log("dont gen big gold in start region");
			segments[1].setCount(0);
		}

		segments[1].populate();

		// Count goes back to 0 so that later refills of this segment start plain.
		segments[1].setCount(0);
	}

	private void recycle() {
		GoldSegment temp = segments[1];
		segments[1] = segments[0];
		segments[0] = temp;

		// The recycled segment goes one segment length (2500) beyond the one the car is in.
		SimpleVector ahead = segments[0].getPosition();
		// If segments[0] is at z 2700, the recycled one goes to 5200.
		segments[1].setPosition(ahead.x, 0, ahead.z + 2500f);
		segments[1].resetPickups();
		if (bigGoldQueued > 0) {
			segments[1].setCount(100);
			segments[1].setValue(1000000);
			if (superGoldQueued > 0) {
				// Integer arithmetic gives 200000.
				segments[1].setValue(1000000 * 2 / 10);
				--superGoldQueued;
			}
			--bigGoldQueued;
		}
		segments[1].populate();

		segments[1].setCount(0);
		segments[1].setValue(1000000);
	}

	public void queueBigGold(boolean isSuper) {
		if (isSuper) {
			++superGoldQueued;
		}
		++bigGoldQueued;
	}

	@Override
	public void tick(final long dt) {
		checkRecycle(dt);
	}

	@Override
	public void start() {
		// Segments are started along with the spawner.
		super.start();
		for (int i = 0; i < segments.length; ++i) {
			segments[i].start();
		}
	}

	@Override
	public void reset() {
		super.reset();
		savedPosition.set(trackPosition);
	}

	public GoldSegment getFirstSegment() {
		return segments[0];
	}

	public GoldSegment getSecondSegment() {
		return segments[1];
	}
}

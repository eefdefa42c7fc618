/*
 * Makes the road appear endless by leapfrogging two copies of each track part built by
 * TrackBuilder. All pairs are added to the world once. On each tick, when the car comes within a
 * third of a track length of the second road copy's centre, every pair moves its rear copy two
 * track lengths forward and swaps. reset puts the copies back at 0 and one track length.
 */
package com.telmevex.car.play.goldrace;

import com.threed.jpct.Object3D;
import com.telmevex.car.play.PlayObject;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Model3DComponent;

/**
 * 生成无限长链接道路
 * 
 */
public class RoadLoop extends PlayObject {

	private TrackBuilder track;
	private Model3DComponent modelComponent;

	public RoadLoop(final GoldRaceContext context) {
		super(context.getPlayContext());
		track = context.getTrackBuilder();
		modelComponent = (Model3DComponent) track.carEntity
				.getComponent(ComponentType.MODEL3D);
		initSegments();
	}

	private void addToWorld(final Object3D[] segs) {
		getPlayContext().getWorld().addObject(segs[0]);
		getPlayContext().getWorld().addObject(segs[1]);
	}

	/**
	 * translate accumulates. With trackLength 3600, copies at 0 and 3600 become 3600 and 7200, and
	 * the moved one becomes segs[1].
	 */
	private void swapSegments(final Object3D[] segs) {
		// 设置在后面
		segs[0].translate(0, 0, track.trackLength * 2);
		Object3D temp = segs[0];
		segs[0] = segs[1];
		segs[1] = temp;
	}

	/**
	 * clearTranslation drops every accumulated swap move before the second copy is moved back one
	 * track length ahead.
	 */
	private void resetSegments(final Object3D[] segs) {
		segs[0].clearTranslation();
		segs[1].clearTranslation();
		// 第二个往回移动
		segs[1].translate(0, 0, track.trackLength);
	}

	private void initSegments() {
		addToWorld(track.leftBars);
		addToWorld(track.rightBars);
		addToWorld(track.roadSegments);
		addToWorld(track.bridgeSegments);
		addToWorld(track.lightSegments);
		addToWorld(track.seaSegments);
	}

	private void recycleIfFar() {
		// 第二个初始位置，和当前的位置接近时，调换
		if (modelComponent.getPosition().distance(
				track.roadSegments[1].getTransformedCenter()) < (track.trackLength / 3f)) {
			swapSegments(track.roadSegments);
			swapSegments(track.leftBars);
			swapSegments(track.rightBars);
			swapSegments(track.lightSegments);
			swapSegments(track.seaSegments);
			swapSegments(track.bridgeSegments);
		}
	}

	@Override
	public void tick(final long dt) {
		recycleIfFar();
	}

	@Override
	public void reset() {
		super.reset();
		resetSegments(track.roadSegments);
		resetSegments(track.leftBars);
		resetSegments(track.rightBars);
		resetSegments(track.bridgeSegments);
		resetSegments(track.lightSegments);
		resetSegments(track.seaSegments);
	}

}

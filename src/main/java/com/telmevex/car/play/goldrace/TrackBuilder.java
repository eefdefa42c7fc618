/*
 * Builds the gold-race track while loading. It creates the player car entity and loads road,
 * barrier, sea, bridge and light models. Repeated copies of these are merged into single objects,
 * and each group gets a second copy one track length further along z. RoadLoop and GoldSpawner
 * read the package-private arrays, trackLength and roadWidth. load runs the steps in order,
 * reporting progress 30, 60, 80 and 99.
 */
package com.telmevex.car.play.goldrace;

import com.threed.jpct.Object3D;
import com.telmevex.car.play.PlayContext;
import com.telmevex.car.play.Road;
import com.telmevex.car.play.SceneFactory;
import com.telmevex.car.play.SceneFactory.SceneType;
import com.telmevex.car.play.data.RoadData;
import com.telmevex.car.scene.SceneLoader;
import com.telmevex.car.util.ModelUtils;
import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.woo3d.util.Checks;
import com.telmevex.woo3d.debug.Logger;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.loader.LoadContext;
import com.telmevex.woo3d.resource.Res;

/**
 * Builds a track
 * 
 */
public class TrackBuilder extends Road {

	/**
	 * Set in buildRoad to 36 road-model lengths: a road of length 100 gives 3600.
	 */
	float trackLength;
	float roadWidth;

	// track segments, two copies of each
	Object3D[] roadSegments;
	Object3D[] leftBars;
	Object3D[] rightBars;
	Object3D[] lightSegments;
	Object3D[] seaSegments;
	Object3D[] bridgeSegments;

	// 加载阶段重组合的模型
	private Object3D roadGroup;
	private Object3D leftBarGroup;
	private Object3D rightBarGroup;
	private Object3D seaGroup;
	private Object3D bridgeModel;
	private Object3D lightGroup;

	/**
	 * Read from GameManager at construction and returned by hasLoaded.
	 */
	private boolean btEnabled = false;

	public TrackBuilder(final PlayContext playContext, final RoadData roadData) {
		super(playContext.getStage(), roadData);
		btEnabled = GameManager.getInstance().BT;
	}

	// 将数个物体组成为一个物体
	private Object3D buildRepeatedGroup(final Object3D model,
			final float spacing, final int count) {
		// Copying starts at 1 because the group already begins as a copy of model. A count of 1
		// returns just that copy.
		Object3D group = new Object3D(model, false);
		for (int i = 1; i < count; ++i) {
			Object3D copy = ModelUtils.duplicate(model, true, true);
			copy.translate(0, 0, spacing * i);
			copy.translateMesh();// 变换到世界坐标系
			group = Object3D.mergeObjects(group, copy);
		}
		group.setVisibility(true);
		return group;
	}

	/**
	 * out[0] is the given model itself; only out[1] is a duplicate.
	 */
	private void buildPair(final Object3D model, final Object3D[] out,
			final float trackLength) {
		out[0] = model;
		out[1] = ModelUtils.duplicate(out[0], true, true);
		out[1].translate(0, 0, trackLength);
		out[0].setVisibility(true);
		out[1].setVisibility(true);
	}

	private void loadModel(GameContext gameContext) {
		// Requires no existing car entity, so loading runs once per builder.
		Checks.require(carEntity == null);
		carEntity = SceneFactory.create(SceneFactory.SceneType.PLAYER_OF_GOLD_RACE,
				getRoadData(), gameContext);
	}

	private void buildRoad(GameContext gameContext) {
		final int count = 36;

		// 路
		final Object3D road = (Object3D) Res.loader.load("road");
		final float roadLen = ModelUtils.getLength(road);
		roadWidth = ModelUtils.getWidth(road);
		Logger.log("road len: " + roadLen);
		roadGroup = buildRepeatedGroup(road, roadLen, count);
		trackLength = count * roadLen;
		Logger.log("road group len: " + trackLength);

		// 路边护栏
		final Object3D bar1Model = (Object3D) Res.loader.load("bar_1");
		leftBarGroup = buildRepeatedGroup(bar1Model, roadLen, count);
		final Object3D bar2Model = (Object3D) Res.loader.load("bar_2");
		rightBarGroup = buildRepeatedGroup(bar2Model, roadLen, count);

		// 海
		final Object3D seaModel = (Object3D) Res.loader.load("sea");
		final float seaLen = ModelUtils.getLength(seaModel);
		Logger.log("sea len: " + seaLen);
		// The sea uses just two copies spaced by its own length and is lifted 10 in y;
		// buildSegmentPairs later scales it by 2.
		seaGroup = buildRepeatedGroup(seaModel, seaLen, 2);
		seaGroup.translate(0, 10f, 0);

		// 桥
		final Object3D bridge = (Object3D) Res.loader.load("bridge");
		Logger.log("bridge len: " + ModelUtils.getLength(bridge));
		bridgeModel = bridge;

		// 信号灯
		final Object3D lightModel = (Object3D) Res.loader.load("light");
		// Six lights spaced six road lengths apart, with the first at 0 and the last 30 road
		// lengths on.
		lightGroup = buildRepeatedGroup(lightModel, roadLen * 6, 6);
		lightGroup.setTransparency(255);
	}

	// 为每种路段创建前后两份
	private void buildSegmentPairs() {
		roadSegments = new Object3D[2];
		leftBars = new Object3D[2];
		rightBars = new Object3D[2];
		lightSegments = new Object3D[2];
		seaSegments = new Object3D[2];
		bridgeSegments = new Object3D[2];

		buildPair(roadGroup, roadSegments, trackLength);
		buildPair(leftBarGroup, leftBars, trackLength);
		leftBars[0].setTransparency(255);
		leftBars[1].setTransparency(255);
		buildPair(rightBarGroup, rightBars, trackLength);
		buildPair(lightGroup, lightSegments, trackLength);
		buildPair(seaGroup, seaSegments, trackLength);
		seaSegments[0].scale(2f);
		seaSegments[1].scale(2f);
		buildPair(bridgeModel, bridgeSegments, trackLength);

		// Only the left barrier copies get collision mode 1; getBodyParts returns these same two
		// objects.
		leftBars[0].setCollisionMode(1);
		leftBars[1].setCollisionMode(1);
	}

	@Override
	protected void load(final LoadContext context) {
		// buildSegmentPairs must follow buildRoad, since it uses the groups and trackLength set
		// there.
		super.load(context);
		SceneLoader.getInstance().setProgress(30);
		loadModel(context.getContext());
		SceneLoader.getInstance().setProgress(60);
		buildRoad(context.getContext());
		SceneLoader.getInstance().setProgress(80);
		buildSegmentPairs();
		SceneLoader.getInstance().setProgress(99);
	}

	@Override
	public Object3D[] getBodyParts() {
		return new Object3D[] { leftBars[0], leftBars[1] };
	}

	@Override
	public boolean hasLoaded() {
		return btEnabled;
	}

}

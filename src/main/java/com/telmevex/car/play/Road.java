/*
 * Abstract base for one stage's road: holds the stage info, the road data and public car, wheel
 * and UI fields, which Car reads. It loads the road's assets from XML lists through Res.loader.
 * load reports scene progress 10, 25 and 38 around the texture step and then the model step, and
 * profiles each step. Subclasses supply the body parts and a loaded flag.
 */
package com.telmevex.car.play;

import com.threed.jpct.Object3D;
import com.telmevex.car.play.data.RoadData;
import com.telmevex.car.scene.SceneLoader;
import com.telmevex.car.view2d.widget.ViewElement;
import com.telmevex.woo3d.debug.Logger;
import com.telmevex.woo3d.debug.Profiler;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.loader.LoadContext;
import com.telmevex.woo3d.resource.Res;

public abstract class Road {
	public Stage stageInfo;
	private RoadData roadData;

	public ViewElement[] uiViews;
	public Entity carEntity;
	public Entity[] wheelEntities;
	public int stageIndex;

	public Road(Stage stageInfo, RoadData roadData) {
		this.stageInfo = stageInfo;
		this.roadData = roadData;
	}

	/**
	 * The model list is named after the stage, so stage "city" gives road/models/xml/city.xml. The
	 * log line expects that load to have put an Object3D under "road" in Res.objects.
	 */
	private void loadModel(LoadContext resources) {
		Res.loader.loadXml(resources, getModelPath());
		Logger.log("road", stageInfo.name
				+ " road center: " + ((Object3D) Res.objects.get("road")).getTransformedCenter());
	}

	private String getShareTexturePath() {
		return "road/textures/xml/share.xml";
	}

	/**
	 * Loads the list named by textureName first, then the stage's own share list, then the common
	 * share list.
	 */
	private void loadTextures(LoadContext resources) {
		Res.loader.loadXml(resources, getTexturePath());

		Res.loader.loadXml(resources, getTextureSharePath());

		Res.loader.loadXml(resources, getShareTexturePath());
	}

	/**
	 * Car iterates this array in its constructor without a null check.
	 */
	public abstract Object3D[] getBodyParts();
	public abstract boolean hasLoaded();

	private String getModelPath() {
		return "road/models/xml/" + stageInfo.name + ".xml";
	}

	private String getTextureSharePath() {
		return "road/textures/xml/" + stageInfo.name + "_share.xml";
	}

	private String getTexturePath() {
		return "road/textures/xml/" + stageInfo.textureName + ".xml";
	}

	protected void load(LoadContext resources) {
		SceneLoader.getInstance().setProgress(10);

		Profiler.begin("create texture");
		loadTextures(resources);
		Profiler.end("create texture");

		SceneLoader.getInstance().setProgress(25);

		Profiler.begin("create model");
		loadModel(resources);
		Profiler.end("create model");

		SceneLoader.getInstance().setProgress(38);
	}

	public final RoadData getRoadData() {
		return roadData;
	}
}

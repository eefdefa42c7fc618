/*
 * Builds race entities: for the gold race player it duplicates the car model named in RoadData,
 * adds it to the world, and attaches movement, buff, collision, effect and waypoint components.
 */
package com.telmevex.car.play;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.telmevex.car.play.components.BuffComponent;
import com.telmevex.car.play.components.CollisionComponent;
import com.telmevex.car.play.components.EffectComponent;
import com.telmevex.car.play.components.WaypointComponent;
import com.telmevex.car.play.data.RoadData;
import com.telmevex.car.util.ModelUtils;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.Model3DComponent;
import com.telmevex.woo3d.entity.MoveComponent;
import com.telmevex.woo3d.resource.Res;

/**
 * 创建场景中的实体.
 */
public class SceneFactory {

	public enum SceneType {
		/** 金币赛中玩家的车 */
		PLAYER_OF_GOLD_RACE
	}

	/**
	 * The player's car of the gold race: a copy of the car model (loaded before) in the world, its
	 * speeds from roadData, and no waypoint path.
	 */
	public static Entity create(SceneType type, RoadData roadData, GameContext context) {
		Entity car = new Entity(context);
		Object3D model = ModelUtils.duplicate((Object3D) Res.loader.load(roadData.getModel()), true, true);
		context.getWorld().addObject(model);
		car.addComponent(new Model3DComponent(model));

		MoveComponent move = new MoveComponent();
		// normalMaxSpeed and maxSpeed start equal; a speed buff later sets maxSpeed to
		// normalMaxSpeed times its factor, e.g. 20 × 1.5 = 30.
		move.normalMaxSpeed = roadData.getSpeed();
		move.maxSpeed = roadData.getSpeed();
		move.acceleration = roadData.getAcc();
		move.turnSpeed = roadData.getRotation();
		car.addComponent(move);

		car.addComponent(new BuffComponent());
		// Ellipsoid radii are half the model's extents, so a model 4 wide, 2 high and 8 long gets
		// radii (2, 1, 4).
		car.addComponent(new CollisionComponent(new SimpleVector(ModelUtils.getWidth(model) / 2,
				ModelUtils.getHeight(model) / 2, ModelUtils.getLength(model) / 2)));
		car.addComponent(new EffectComponent());
		// A null path means the car follows no waypoints.
		car.addComponent(new WaypointComponent(null));
		return car;
	}
}

/*
 * Robolectric tests that build the player car the way a gold race does and step a Car through
 * fixed frames. They check the config-driven speeds and steering rates, the heading clamp,
 * alignment to a waypoint path, the drift state sequence and a timed speed buff. race() stores the
 * entity's MoveComponent and the PlayInfo in fields, and position() and every assertion on move
 * read those fields, so race() must run first in each test.
 */
package com.telmevex.car.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.telmevex.TestSupport;
import com.telmevex.car.play.SceneFactory.SceneType;
import com.telmevex.car.play.buff.Buff;
import com.telmevex.car.play.buff.Buff.BuffType;
import com.telmevex.car.play.buff.BuffEffect;
import com.telmevex.car.play.components.BuffComponent;
import com.telmevex.car.play.components.EffectComponent;
import com.telmevex.car.play.components.WaypointComponent;
import com.telmevex.car.play.components.WaypointComponent.Waypoint;
import com.telmevex.car.play.data.DataManager;
import com.telmevex.car.play.data.RoadData;
import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.car23.me.R;
import com.telmevex.woo3d.audio.SoundPlayer;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Model3DComponent;
import com.telmevex.woo3d.entity.MoveComponent;
import com.telmevex.woo3d.loader.LoadContext;
import com.telmevex.woo3d.resource.Res;
import com.telmevex.woo3d.util.effect.BlurEffect;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

@RunWith(RobolectricTestRunner.class)
public class CarTest {

	private PlayInfo info;
	private MoveComponent move;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	/** The selected car as the race builds it: its config data, SceneFactory's entity, a world. */
	private PlayInfo race(Waypoint... path) {
		// The activity is only constructed, with no lifecycle run; it serves as the Android
		// context for the loaders and DataManager.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		PlayContext context = new PlayContext(activity, new World(), new Stage("goldrace", "goldrace_tex"));
		Res.loader.loadXml(new LoadContext(context), "road/textures/xml/share.xml");
		// The data comes from progress.selectedCar, so a test that picks a car must set it before
		// calling race().
		RoadData data = DataManager.getRoadData(activity, GameManager.getProgress().selectedCar);
		// The stub has no body parts and reports itself loaded, so the car is built without any
		// road geometry.
		Road road = new Road(context.getStage(), data) {
			public Object3D[] getBodyParts() {
				return new Object3D[0];
			}

			public boolean hasLoaded() {
				return true;
			}
		};
		road.carEntity = SceneFactory.create(SceneType.PLAYER_OF_GOLD_RACE, data, context);
		// With no waypoints, no path component is added, which is the case where steering is only
		// clamped, not aligned.
		if (path.length > 0) {
			road.carEntity.addComponent(new WaypointComponent(path));
		}
		move = (MoveComponent) road.carEntity.getComponent(ComponentType.MOVE);
		return info = new PlayInfo(context, road);
	}

	private SimpleVector position() {
		return ((Model3DComponent) info.getRoad().carEntity.getComponent(ComponentType.MODEL3D)).getPosition();
	}

	/** Four waypoints 1000 apart along z, toward +z (dz 1) or -z (dz -1). */
	private static Waypoint[] straightPath(int dz) {
		// With dz -1 the z values are 0, -1000, -2000 and -3000.
		Waypoint[] path = new Waypoint[4];
		for (int i = 0; i < path.length; i++) {
			path[i] = new Waypoint(new SimpleVector(0, 0, i * 1000 * dz));
		}
		return path;
	}

	private static void run(Car car, int frames) {
		for (int i = 0; i < frames; i++) {
			// Each frame is 50 ms, so run(car, 10) covers 500 ms.
			car.update(50);
		}
	}

	@Test
	public void selectedCarsConfigSetsSpeedsAndScalesSteeringByLevel() {
		GameManager.getProgress().selectedCar = 3;
		GameManager.getProgress().strengthenedCars.add(3);
		// The instance is dropped: the constructor alone writes these values into move and Car's
		// static fields.
		new Car(race());
		// config.xml car 3; control rotateMulit 50, maxRotateDegree 90; level 3 + upgrade 2
		assertEquals(1600, move.maxSpeed, 0);
		assertEquals(1600, move.normalMaxSpeed, 0);
		assertEquals(650, move.acceleration, 0);
		assertEquals(4.25f, move.turnSpeed, 0);
		// 0.25 is five times the level-1 steerRate of 0.05, matching level 3 plus upgrade 2; the
		// fast rate is three times that.
		assertEquals(0.25f, Car.steerRate, 1e-6);
		assertEquals(0.75f, Car.steerRateFast, 1e-6);
		assertEquals(Math.PI / 4, Car.maxAngle, 1e-6);
		assertEquals(3 * Math.PI / 4, Car.maxAngleFast, 1e-5);
	}

	@Test
	public void steeringTurnsByTurnSpeedAndIsClampedWithoutPath() {
		Car car = new Car(race());
		move.turnDirection = 1;
		car.update(16);
		// One 16 ms frame adds 0.001 × 16 × 3.25 × 0.5 = 0.026 rad of heading.
		assertEquals(0.001f * 16 * 3.25f * 0.5f, car.heading, 1e-6);
		run(car, 40);
		// Each 50 ms frame would add 0.08125 rad, so 40 frames would pass 3.2 rad, yet the heading
		// stops at 0.9424778.
		assertEquals(0.9424778f, car.heading, 0);
		move.turnDirection = 2;
		// turnDirection 2 turns the other way; about 24 frames cover the 1.885 rad between the
		// limits, so 80 frames reach the lower one.
		run(car, 80);
		assertEquals(-0.9424778f, car.heading, 0);
		// driving forward, to the right of where it started
		SimpleVector at = position();
		assertTrue(at.z > 0 && at.x > 0);
	}

	@Test
	public void alignmentToThePathTakesTheShorterWayRound() {
		Car car = new Car(race(straightPath(-1)));
		car.heading = 3;
		car.update(16);
		// level 1: steerRate 0.05; the track runs along -z (angle π)
		float step = 0.03f * 16 * 0.05f * (float) (Math.PI - 3);
		// step is 0.024 × 0.1416 ≈ 0.0034 rad, so the nudge grows with the gap to the track angle.
		assertEquals(3 + step, car.heading, 1e-5);
		car.heading = (float) (-3 - 2 * Math.PI);
		car.update(16);
		// wrapped to -3 (keeping the whole turn), it is nearer -π than π: it turns further down
		assertEquals(-3 - 2 * Math.PI - step, car.heading, 1e-4);
		// a whole radian off the track on either side is past maxAngle: no nudge
		car.heading = (float) Math.PI - 1;
		car.update(16);
		assertEquals(Math.PI - 1, car.heading, 1e-6);
		car.heading = (float) Math.PI + 1;
		car.update(16);
		assertEquals(Math.PI + 1, car.heading, 1e-6);
	}

	@Test
	public void driftGoesThroughItsStatesOnItsTimers() {
		Car car = new Car(race(straightPath(1)));
		EffectComponent effect = (EffectComponent) info.getRoad().carEntity.getComponent(ComponentType.EFFECT);
		move.speed = move.maxSpeed;
		run(car, 9);
		// Nine straight frames reach 450 ms and the turn starts on the tenth, which ends at 500 ms
		// still in NONE; the eleventh, at 550 ms, starts the drift.
		move.turnDirection = 1;
		run(car, 1);
		assertEquals("500 ms warm-up", DriftState.NONE, car.state);
		run(car, 1);
		assertEquals(DriftState.STARTING, car.state);
		// Entering STARTING flags the effect component, plays the nail sound and sets blur to 0.2.
		assertTrue(effect.startDrift);
		assertEquals(R.raw.collision_nail_voice, SoundPlayer.getInstance().getLastPlayed());
		assertEquals(0.2f, BlurEffect.instance.getAlpha(), 0);
		move.turnDirection = 0;
		// The turn is released; five frames stay in STARTING and the sixth moves to KEEPING.
		run(car, 5);
		assertEquals("200 ms without a turn", DriftState.STARTING, car.state);
		run(car, 1);
		assertEquals(DriftState.KEEPING, car.state);
		// Twelve frames stay in KEEPING and the thirteenth moves to ENDING.
		run(car, 12);
		assertEquals("600 ms", DriftState.KEEPING, car.state);
		run(car, 1);
		assertEquals(DriftState.ENDING, car.state);
		// Over six ENDING frames the blur fades to near 0, but endDrift is set only on the frame
		// that returns to NONE, which also zeroes driftOffset.
		run(car, 6);
		assertEquals("300 ms", DriftState.ENDING, car.state);
		assertEquals(0, BlurEffect.instance.getAlpha(), 0.01f);
		assertFalse(effect.endDrift);
		run(car, 1);
		assertEquals(DriftState.NONE, car.state);
		assertTrue(effect.endDrift);
		assertEquals(0, BlurEffect.instance.getAlpha(), 0);
		assertEquals(0, car.driftOffset, 0);
	}

	@Test
	public void speedBuffRaisesMaxSpeedUntilItsTimeIsUp() {
		// No Car is built: the BuffComponent alone changes move.maxSpeed, starting from the
		// default car's 1100.
		race();
		BuffComponent buff = (BuffComponent) info.getRoad().carEntity.getComponent(ComponentType.BUFF);
		buff.addBuff(new BuffEffect(new Buff(BuffType.SPEED, 1000, 1.5f), null));
		buff.update(999);
		// After 999 of the buff's 1000 ms, maxSpeed is 1100 × 1.5 = 1650.
		assertEquals(1100 * 1.5f, move.maxSpeed, 0);
		buff.update(1);
		// The last 1 ms reaches the duration exactly and restores 1100.
		assertEquals(1100, move.maxSpeed, 0);
	}
}

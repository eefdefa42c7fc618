/*
 * Simulates the player's car each frame using components taken from the road's car entity. update
 * advances movement, sets heading from turn input and from the waypoint track, and runs a drift
 * state machine that only offsets the drawn rotation. It then builds a damped movement vector,
 * tests it against the scene with the model's collision ellipsoid, and applies it. offsetVec and
 * lastHeading carry each frame into the next, and every method that uses the scratch vectors dirA
 * and dirB overwrites them first. The steering limits are static, so configure changes them for
 * all Car instances.
 */
package com.telmevex.car.play;

import com.badlogic.gdx.math.MathUtils;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.telmevex.car.play.PlayInfo.PlayPhase;
import com.telmevex.car.play.buff.Buff.BuffType;
import com.telmevex.car.play.components.BuffComponent;
import com.telmevex.car.play.components.CollisionComponent;
import com.telmevex.car.play.components.EffectComponent;
import com.telmevex.car.play.components.WaypointComponent;
import com.telmevex.car.play.data.CarSpec;
import com.telmevex.car.play.data.DataManager;
import com.telmevex.car.play.data.GameConfigLoader;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.car.view2d.util.CarOwnership;
import com.telmevex.car23.me.R;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.Model3DComponent;
import com.telmevex.woo3d.entity.MoveComponent;
import com.telmevex.woo3d.math.VectorMath;
import com.telmevex.woo3d.audio.SoundPlayer;
import com.telmevex.woo3d.util.effect.BlurEffect;

public class Car extends PlayObject {
	/**
	 * These defaults hold only until a constructor calls configure, which overwrites them for
	 * every instance.
	 */
	protected static float steerRate = 0.05f;
	protected static float steerRateFast = 0.15f;
	protected static float maxAngle = 0.3f;
	protected static float maxAngleFast = 0.9f;
	protected static float speedFactor = 0;
	/**
	 * Read from the car spec in each constructor; movePosition uses it as the weight given to the
	 * previous frame's movement.
	 */
	private static float moveDamping;

	/**
	 * Last frame's movement vector; null until the first movePosition and again after reset.
	 */
	private SimpleVector offsetVec;
	GameConfigLoader carData = DataManager.getGameConfig();
	private float steerInput = 0;
	/**
	 * Yaw in radians that is never wrapped here; alignToWaypoint works on a copy wrapped into [-π,
	 * π).
	 */
	float heading = 0;
	private float lastHeading = 0;
	private SimpleVector position = new SimpleVector();
	private float bounceFactor = 0;
	private SimpleVector collisionNormal = new SimpleVector();
	private SimpleVector dirA = new SimpleVector();
	private SimpleVector dirB = new SimpleVector();
	protected SimpleVector trackDir = new SimpleVector();
	protected float angleError = 0;
	/**
	 * The +Z axis, used as the zero direction when measuring the track angle.
	 */
	private SimpleVector refDir = SimpleVector.create(0, 0, 1);

	/**
	 * The drift timers below add up elapsed and are compared against 500, 200, 600 and 300.
	 */
	protected DriftState state = DriftState.NONE;
	protected float keepHeading = 0;
	protected float driftOffset = 0;
	protected float idleTimer = 0;
	protected float keepTimer = 0;
	protected float endTimer = 0;
	protected float startTimer = 0;

	protected SimpleVector facing = new SimpleVector();
	MoveComponent moveComp;
	private BuffComponent buffComp;
	private Model3DComponent modelComp;
	private CollisionComponent collisionComp;
	private Object3D model;
	private EffectComponent effectComp;

	Object3D[] wheelModels;

	private Object3D[] bodyParts;
	/**
	 * Visibility of each body part as found at construction, restored after every collision test.
	 */
	private boolean[] bodyVisible;

	private WaypointComponent waypointComp;

	/**
	 * Expects the road's car entity to carry MOVE, BUFF, MODEL3D, COLLISION, EFFECT and WAYPOINT
	 * components, which later methods use without null checks.
	 */
	public Car(PlayInfo playInfo) {
		super(playInfo.getContext());
		Road road = playInfo.getRoad();
		CarSpec data = DataManager.getCarSpec();

		Entity carEntity = road.carEntity;
		moveComp = (MoveComponent) carEntity
				.getComponent(ComponentType.MOVE);
		buffComp = (BuffComponent) carEntity
				.getComponent(ComponentType.BUFF);
        modelComp = (Model3DComponent) carEntity
                .getComponent(ComponentType.MODEL3D);
        modelComp.getModel().addCollisionListener(new ModelEventListener(this));

		collisionComp = (CollisionComponent) carEntity
				.getComponent(ComponentType.COLLISION);
		model = modelComp.getModel();

		effectComp = (EffectComponent) carEntity
				.getComponent(ComponentType.EFFECT);

		moveDamping = data.getMoveDamping();

		if (road.wheelEntities != null) {
		    wheelModels = new Object3D[road.wheelEntities.length];
		    for (int i = 0; i < road.wheelEntities.length; i ++) {
		        Model3DComponent wheelModelComp = (Model3DComponent) road.wheelEntities[i]
                        .getComponent(ComponentType.MODEL3D);
		        // A wheel entity without a model component leaves a null slot.
		        if (wheelModelComp != null) {
		            wheelModels[i] = wheelModelComp.getModel();
		        }
            }
        } else {
            wheelModels = null;
        }

		// The level is the selected car's base level plus its upgrade level, e.g. 12 + 8 = 20,
		// which gives speedFactor 2 in configure.
		float carLevel = GameData.carList.get(GameManager.getProgress().selectedCar).getLevel() +
				CarOwnership.getUpgradeLevel(GameManager.getProgress().selectedCar);
		configure(data.getRotateMulit(), data.getMaxRotateDegree(), carLevel);

		bodyParts = road.getBodyParts();
		bodyVisible = new boolean[bodyParts.length];
		for (int i = 0; i < bodyParts.length; i ++) {
			bodyVisible[i] = bodyParts[i].getVisibility();
		}

		modelComp.rotation.set(0, 0, 0);
		model.getZAxis(facing);
		waypointComp = (WaypointComponent) carEntity
				.getComponent(ComponentType.WAYPOINT);
	}

	/**
	 * Example: level 20, turnRadius 5, maxSteerAngle 90 gives speedFactor 2, steerRate 0.1,
	 * steerRateFast 0.3, maxAngle ≈ 3.1416 rad and maxAngleFast ≈ 9.42.
	 */
	public static void configure(float turnRadius, float maxSteerAngle, float level) {
		speedFactor = level / 10.0f;
		steerRate = speedFactor * turnRadius / 100.0f;
		steerRateFast = steerRate * 3.0f;
		maxAngle = (float) (speedFactor * maxSteerAngle * Math.PI / 180.0);
		maxAngleFast = maxAngle * 3.0f;
	}

	/**
	 * Writes this frame's movement into position: facing scaled by speed·elapsed/1000 and capped
	 * at 648, then, for non-negative speed, blended as step·(1−f) + previous·f. Example: f 0.5,
	 * step (0,0,10) and previous (0,0,6) give (0,0,5)+(0,0,3) = (0,0,8). Negative speed uses the
	 * raw step.
	 */
	private void movePosition(long elapsed) {
        // On the first frame the previous vector is seeded with the current unclamped step, so the
        // blend starts from the existing motion.
        if (offsetVec == null) {
            offsetVec = SimpleVector.create(facing);
            offsetVec.scalarMul(moveComp.speed * elapsed * 0.001f);
        }
        position.set(facing);
        float step = moveComp.speed * elapsed * 0.001f;
        step = step < 648.0f ? step : 648.0f;
        position.scalarMul(step);

        // A wall hit leaves a one-shot bounceFactor of 0.4 that replaces moveDamping for exactly one
        // frame.
        float factor = moveDamping;
        if (bounceFactor != 0) {
            factor = bounceFactor;
            bounceFactor = 0;
        }

        // offsetVec is scaled in place here, and update then overwrites it with the final
        // position.
        if (moveComp.speed >= 0) {
            position.scalarMul(1.0f - factor);
            offsetVec.scalarMul(factor);
            position.add(offsetVec);
        }
    }

	/**
	 * Manual turning moves heading first and is limited by clampHeading. When a path exists,
	 * alignToWaypoint then pulls heading toward the track on every frame, whether or not the car
	 * is turning.
	 */
	private void updateSteering(long elapsed) {
		if (moveComp.turnDirection != 0) {
			updateTurn(elapsed);
			heading = clampHeading(heading);
		} else {
			// straighten out steering
			steerInput = 0;
		}

		if (waypointComp.getPath() != null) {
			alignToWaypoint(elapsed);
		}
	}

	private void alignToWaypoint(long elapsed) {
		dirA.set(waypointComp.getNextWaypoint().getPosition());
		dirB.set(waypointComp.getCurrentWaypoint().getPosition());

		trackDir.set(dirA);
		trackDir.sub(dirB);
		trackDir = trackDir.normalize();

        // The sign of the 2D cross product with +Z tells which side the track lies on, since
        // calcAngle returns only an unsigned angle.
        float cross = trackDir.x * refDir.z - trackDir.z * refDir.x;
		cross = cross >= 0 ? 1 : -1;

		float trackAngle = trackDir.calcAngle(refDir);
		float desireAngle = trackAngle * cross;

		// Wraps heading into [-π, π) and keeps the count of whole turns in coeff. Example: heading
		// 7 gives h ≈ 10.14, coeff 1 and currentAngle ≈ 0.717; heading −4 gives h ≈ −0.858, coeff
		// −1 and currentAngle ≈ 2.283.
		float h = (float) (heading + Math.PI);
		int coeff;
		if (h >= 0) {
			coeff = (int) (h / MathUtils.PI2);
		} else {
			coeff = (int) (h / MathUtils.PI2 - 1);
		}
		float currentAngle = (float) (h - coeff * MathUtils.PI2 - Math.PI);

		float maxA = maxAngle;
        float rate = steerRate;
        // A maxSpeed raised above the normal one switches to the fast steering limits.
        if (moveComp.maxSpeed > moveComp.normalMaxSpeed) {
            maxA = maxAngleFast;
            rate = steerRateFast;
        }

        // Takes the shorter way round. Desire 3.0 and current −3.0 differ by 6.0, which exceeds π,
        // so the error becomes −0.283.
        angleError = Math.abs(desireAngle - currentAngle);
        float side = (desireAngle - currentAngle) >= 0 ? 1 : -1;
        if (angleError > Math.PI) {
            angleError = MathUtils.PI2 - angleError;
            side = -side;
        }
        angleError = side * angleError;

        // An error at or beyond maxA leaves heading unchanged. A smaller one moves heading by
        // 0.03·elapsed·rate·error, rebuilt on the same whole-turn count.
        if (Math.abs(angleError) < maxA) {
            heading = coeff * MathUtils.PI2 + (0.03f * elapsed * rate * angleError + currentAngle);
        }
        // Replaces the delta set by updateTurn with the full change since the last frame.
        moveComp.headingDelta = heading - lastHeading;
	}

	/**
	 * turnDirection 2 steers negative and any other non-zero value steers positive. For example,
	 * turnSpeed 2 over an elapsed of 16 gives a delta of 0.001·16·2·0.5 = 0.016.
	 */
	private void updateTurn(long elapsed) {
        int sign = moveComp.turnDirection == 2 ? -1 : 1;
        steerInput = sign * moveComp.turnSpeed;
        moveComp.headingDelta = 0.001f * elapsed * steerInput * 0.5f;
        heading = heading + moveComp.headingDelta;
    }

	/**
	 * FINISHING also counts as a start phase for the car, unlike the base class.
	 */
	@Override
	protected boolean isStartPhase(PlayPhase playPhase) {
		return playPhase == PlayPhase.START
				|| playPhase == PlayPhase.FINISHING;
	}

	/**
	 * Steering and drift settle heading before the model is rotated. The drawn rotation includes
	 * driftOffset, but facing uses heading alone, so drifting changes how the car looks and not
	 * where it travels.
	 */
	@Override
	public void update(long elapsed) {
		if (moveComp.isActive()) {
			moveComp.update(elapsed);
			updateSteering(elapsed);

			modelComp.resetRotation();
			updateDriftState(elapsed);
			modelComp.rotateY(heading + driftOffset);
			modelComp.rotation.y = heading + driftOffset;

			// Rotates +Z by heading, then mirrors X to get the travel direction.
			facing.set(0, 0, 1);
			facing.rotateY(heading);
			facing.x = -facing.x;

			movePosition(elapsed);
			resolveCollision(elapsed);

			// The same collision-adjusted vector serves as both translation and velocity.
			moveComp.translate(position);
			moveComp.setVelocity(position);

			// Kept for the next frame's blend; saving lastHeading here makes heading − lastHeading
			// a one-frame change in the drift check.
			offsetVec.set(position);
			lastHeading = heading;
		}
	}

	/**
	 * With a path, any angle between facing and the current segment beyond 0.9424778 rad is added
	 * to heading, signed by the y of their cross product. Without a path, heading is clamped to
	 * ±0.9424778. The parameter shadows the field, so only the returned value changes the car.
	 */
	protected float clampHeading(float heading) {
		if (waypointComp.getPath() != null) {
			dirA.set(waypointComp.getNextWaypoint().getPosition());
			dirB.set(waypointComp.getCurrentWaypoint().getPosition());
			dirA.sub(dirB);

			float angle = facing.calcAngle(dirA);
			if (angle > 0.9424778f) {
				float remainder = angle - 0.9424778f;

				// Overwrites facing with the cross product; update rebuilds facing before it is
				// used again.
				VectorMath.cross(facing, dirA, facing);

				if (facing.y < 0) {
                    remainder = remainder * -1;
                }
				heading += remainder;
			}
		} else {
			if (heading > 0.9424778f) {
				heading = 0.9424778f;
			} else if (heading < -0.9424778f) {
				heading = -0.9424778f;
			}
		}

		return heading;
	}

	protected final CollisionComponent getCollisionComp() {
		return collisionComp;
	}

	protected final Object3D getModel() {
		return model;
	}

	/**
	 * Acts only on wall hits. The movement direction is replaced by the normalized sum of itself
	 * and the horizontal wall normal, so moving (1,0,0) against normal (0,0,1) becomes
	 * (0.707,0,0.707), which is then rescaled.
	 */
	protected void handleCollision(SimpleVector sourcePosition, long elapsed) {
        sourcePosition.y = position.y;
		if (collisionComp.wallCollision || (!collisionComp.terrainCollision)) {
			if (collisionComp.wallCollision) {
				collisionNormal.set(collisionComp.normal);
				float length = position.length();
				position = position.normalize();
				collisionNormal.y = 0;
				collisionNormal = collisionNormal.normalize();

				SimpleVector revert = SimpleVector.create(position);
				revert.scalarMul(-1);

				// hitOnLeft comes from the y of the reversed movement crossed with the normal.
				float sideY = revert.calcCross(collisionNormal).y;
				//相信这次碰撞时这个方向
				if (sideY > 0) {
					collisionComp.hitOnLeft = true;
				} else {
					collisionComp.hitOnLeft = false;
				}
				position.add(collisionNormal);
				position = position.normalize();
				// length·640/normalMaxSpeed, e.g. normalMaxSpeed 640 leaves length unchanged.
				position.scalarMul(length * 800.0f * 0.8f / moveComp.normalMaxSpeed);

				// Makes the next movePosition keep 40% of this deflected vector.
				bounceFactor = 0.4f;
				// Speed drops by speed·0.001·elapsed and never goes below 0; for example, 500 over
				// 20 loses 10.
				moveComp.speed -= (moveComp.speed * 0.1f * elapsed * 0.01);
				if (moveComp.speed < 0) {
					moveComp.speed = 0;
				}
			}
		}
	}

	/**
	 * Clears last frame's flags, then asks for the ellipsoid-corrected movement with recursion
	 * depth 2. A result that differs from the request marks a collision.
	 */
	protected void resolveCollision(long elapsed) {
		if (collisionComp.colliding) {
			collisionComp.clear();
		}

		// prepare the body parts for the collision test, then restore their state
		hideBodyParts();
		SimpleVector normal = model.checkForCollisionEllipsoid(position, collisionComp.ellipsoid,
				2);
		showBodyParts();

		if (!normal.equals(position)) {
			collisionComp.colliding = true;

			// A hit with no wall, item or car flag set is classed as terrain.
			if (!collisionComp.wallCollision
					&& !collisionComp.itemCollision
					&& !collisionComp.carCollision) {
				collisionComp.terrainCollision = true;
			}

			// Only wall hits change position; for any other hit the requested movement is kept.
			handleCollision(normal, elapsed);
		}
	}

	/**
	 * Restores the saved visibility, unless the game setting forces every part visible.
	 */
	private void showBodyParts() {
		model.enableLazyTransformations();
		for (int i = 0; i < bodyParts.length; i ++) {
			bodyParts[i].setVisibility(bodyVisible[i]);
			if (com.telmevex.car.config.GameSettings.getInstance().isAllPartsVisible()) {
				bodyParts[i].setVisibility(true);
			}
		}
	}

	private void hideBodyParts() {
		model.disableLazyTransformations();
		for (int i = 0; i < bodyParts.length; i ++) {
			bodyParts[i].setVisibility(true);
		}
	}

	/**
	 * Returns all steering, drift and collision state to its start. With offsetVec null, the next
	 * movePosition reseeds the blend.
	 */
	@Override
	public void reset() {
		collisionComp.hitOnLeft = false;
		heading = 0;
		lastHeading = 0;
		offsetVec = null;
		collisionComp.normal.set(0, 0, 0);
		collisionNormal.set(0, 0, 0);
		steerInput = 0;
		position.set(0, 0, 0);
		bounceFactor = 0;

		state = DriftState.NONE;
		angleError = 0;
		keepHeading = 0;
		driftOffset = 0;
		idleTimer = 0;
		keepTimer = 0;
		endTimer = 0;
		startTimer = 0;
		BlurEffect.instance.setAlpha(0);

		modelComp.reset();
		moveComp.reset();
		if (model != null) {
			model.getZAxis(facing);
		} else {
			facing.set(0, 0, 0);
		}
	}

	/**
	 * driftOffsetMax is 0.4 up to speed 1100 and shrinks above it, e.g. 0.2 at 2200. At speed 0
	 * the division gives infinity and min keeps 0.4.
	 */
	private void updateDriftState(long elapsed) {
		boolean driftCheckPassed = checkDriftStart(elapsed);
		float driftOffsetMax =
				0.4f * Math.min(1100.0f / moveComp.speed, 1);

		// each state change takes effect in the same frame, so the cases fall through
		switch (state) {
			case NONE:
				// A drift can start only after 500 of warm-up, which is counted again after each
				// drift ends.
				if (startTimer <= 500.0f) {
					startTimer += elapsed;
				}

				if (driftCheckPassed && startTimer > 500.0f) {
					state = DriftState.STARTING;
					effectComp.startDrift = true;
					effectComp.driftTime = -1;
					SoundPlayer.getInstance().play(R.raw.collision_nail_voice);

					keepHeading = heading;
					idleTimer = 0;
					keepTimer = 0;
					endTimer = 0;
					driftOffset = 0;
				} else {
					driftOffset = 0;
					break;
				}
			case STARTING:
				BlurEffect.instance.setAlpha(0.2f);

				// While the check passes, and for up to 200 after it stops, the offset grows by
				// 1.4 per second toward the turning side, bounded by driftOffsetMax.
				if (driftCheckPassed || idleTimer <= 200.0f) {
					if (heading - lastHeading > 0) {
						driftOffset = Math.min(driftOffsetMax,
								driftOffset + elapsed * 0.001f * 1.4f);
					} else {
						driftOffset = Math.max(-driftOffsetMax,
								driftOffset - elapsed * 0.001f * 1.4f);
					}

					if (driftCheckPassed) {
						idleTimer = 0;
					} else {
						idleTimer += elapsed;
					}
					break;
				} else {
					// Freezes the drawn angle: keepHeading holds heading plus offset, so the
					// offset follows later heading changes.
					keepHeading = heading + driftOffset;
					state = DriftState.KEEPING;
				}
			case KEEPING:
				// Keeping lasts until 600 pass without a passing check.
				if (keepTimer <= 600.0f) {
					driftOffset = keepHeading - heading;
					if (driftCheckPassed) {
						keepTimer = 0;
					}
					keepTimer += elapsed;
					break;
				} else {
					state = DriftState.ENDING;
				}
			case ENDING:
				// Over 300 ms factor ramps 0 to 1 and blur alpha fades from 0.2 to 0; afterwards
				// heading snaps to keepHeading.
				if (endTimer <= 300.0f) {
					// keepHeading moves first, so heading then lerps toward the already-moved
					// target; at endTimer 150 each step is a 25% lerp.
					float factor = endTimer / 300.0f;
					keepHeading = MathUtils.lerp(keepHeading, heading, factor / 2);
					heading = MathUtils.lerp(heading, keepHeading, factor / 2);
					BlurEffect.instance.setAlpha((1 - factor) * 0.2f);
					driftOffset = keepHeading - heading;
					endTimer += elapsed;
				} else {
					heading = keepHeading;
					driftOffset = 0;
					BlurEffect.instance.setAlpha(0);
					state = DriftState.NONE;
					effectComp.endDrift = true;
					startTimer = 0;
				}
				break;
			// An unknown state falls back to NONE.
			default:
				state = DriftState.NONE;
				break;
		}
	}

	/**
	 * Needs a speed of at least 80% of maxSpeed. From NONE it passes when the speed-scaled
	 * one-frame heading change exceeds 0.05 in the turn direction on a sliding segment, or when a
	 * speed buff is active on a sliding segment. In STARTING any scaled change above 0.02 passes,
	 * and in KEEPING or ENDING it never passes. Example: speed 2200 scales a change of 0.08 to
	 * 0.04, which is too small.
	 */
	private boolean checkDriftStart(long elapsed) {
		float minimum = 0.05f;
		if (moveComp.speed < moveComp.maxSpeed * 0.8f) {
			return false;
		}

		float delta = heading - lastHeading;
		boolean sliding = isSliding();
		// Turn direction 1 must raise heading and direction 2 must lower it.
		boolean siding = (moveComp.turnDirection == 1 && delta > 0
				|| moveComp.turnDirection == 2 && delta < 0);
		// Changes larger than π are treated as wrap jumps and rejected.
		if (Math.abs(delta) > Math.PI) {
			return false;
		}
		delta = delta * Math.min(1100.0f / moveComp.speed, 1);
		if ((state == DriftState.NONE && Math.abs(delta) > minimum && siding && sliding)
				|| (state == DriftState.NONE && buffComp.hasBuff(BuffType.SPEED) && sliding)
				|| (state == DriftState.STARTING && Math.abs(delta) > 0.02f)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Without a path this returns false, so no drift can start from NONE. With a path it takes the
	 * two segments that start at the current waypoint, using the next two indices from
	 * IndexUtil.next. It returns true when their dot product, times 1000 over the current
	 * segment's length, exceeds 0.015.
	 */
	private boolean isSliding() {
		boolean ret = false;

		if (waypointComp.getPath() != null) {
			int beginIndex = waypointComp.getCurrentIndex();

			int betweenIndex = IndexUtil.next(beginIndex, waypointComp.getWaypointCount());
			int endIndex = IndexUtil.next(betweenIndex, waypointComp.getWaypointCount());

			dirB.set(waypointComp.getWaypoint(betweenIndex).getPosition());
			dirA.set(waypointComp.getWaypoint(endIndex).getPosition());
			dirA.sub(dirB);
			dirB.sub(waypointComp.getWaypoint(beginIndex).getPosition());

			float dot = dirB.calcDot(dirA);
			float length = waypointComp.getCurrentWaypoint().getPosition().distance(waypointComp.getNextWaypoint().getPosition());

			if (dot * 1000.0f / length > 0.015f) {
				ret = true;
			}
		}

		return ret;
	}
}

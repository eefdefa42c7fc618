/*
 * Drives one visual effect model that follows an entity. The constructor reads an EffectConfig,
 * adds a hidden copy of the configured model at the entity model's centre, and picks start and end
 * points, chosen at random along a fan for the "star" type. Each update turns millisecond deltas
 * into seconds and waits out the delay. Then, for one period, it lines the effect up with the
 * entity's world axes, applies spin, and sets scale, transparency and offset from the fraction of
 * the period that has passed. Past the period the model is hidden and isFinished reports true
 * until reset or resetAt restarts the timer.
 */
package com.telmevex.car.play.effect;

import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.telmevex.car.play.effect.config.EffectConfig;
import com.telmevex.car.util.ModelUtils;
import com.telmevex.woo3d.entity.Component;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.Model3DComponent;
import com.telmevex.woo3d.resource.Res;

import java.util.Random;

/**
 * 特效发射器
 * 
 */
public class EffectEmitter {

	/**
	 * Config type string: "star" selects the random fan paths in initPaths, and
	 * "nitrogen_trans_default" skips transparency mode 1 in createEffectModel.
	 */
	String type;

	private Object3D model;

	private EffectConfig config;

	private boolean finished = false;

	private boolean active = false;

	/**
	 * Seconds since start or the last reset, delay included; delay and period are compared against
	 * it in seconds.
	 */
	private float elapsed;
	private float period;

	/**
	 * Per-axis ranges for the random offset drawn each update and added to basePos.
	 */
	private float minX = 0, maxX = 0, minY = 0, maxY = 0, minZ = 0, maxZ = 0;

	private float jitter = 0;

	private SimpleVector endPos;

	private SimpleVector startPos;

	private float delay = 0;

	private float startScale;

	private float endScale;

	private boolean resetOnLoop;

	private float spinX;

	private float spinY;

	private float spinZ;

	private float minAlpha;

	private float maxAlpha;

	private SimpleVector basePos;

	/**
	 * Scratch matrix and axis vectors refilled from baseModel's world transformation on every
	 * update instead of being allocated per call.
	 */
	Matrix rotationMatrix = new Matrix();
	SimpleVector tmpX = new SimpleVector();
	SimpleVector tmpY = new SimpleVector();
	SimpleVector tmpZ = new SimpleVector();

	Object3D baseModel;

	Random random = new Random();

	Entity entity;

	/**
	 * The entity must carry a MODEL3D component, and config and entity are assigned first because
	 * loadConfig reads both.
	 */
	public EffectEmitter(final Entity entity, final EffectConfig config) {
		this.config = config;
		this.entity = entity;

		Model3DComponent modelComponent = (Model3DComponent) entity
				.getComponent(Component.ComponentType.MODEL3D);
		baseModel = modelComponent.getModel();

		loadConfig();
	}

	/**
	 * Makes a duplicate of the loaded resource with the given texture, no culling and transparency
	 * 100, and moves it to the hook's transformed centre. It is added to the world hidden and
	 * returned; update makes it visible.
	 */
	public Object3D createEffectModel(final World world, final Object3D hook,
			final String modelName, final String simpleTex) {
		// 特效
		Object3D engineEffect = (Object3D) Res.loader.load(modelName);
		Object3D engineFx = ModelUtils.duplicate(engineEffect, true, true);
		engineFx.setVisibility(false);
		engineFx.setTexture(simpleTex);
		engineFx.setCulling(false);
		engineFx.setTransparency(100);

		SimpleVector fxPos = hook.getTransformedCenter();
		engineFx.translate(fxPos.x, fxPos.y, fxPos.z);

		// Every type except this one gets transparency mode 1, and type must already be set or
		// equals would dereference null.
		if (!this.type.equals("nitrogen_trans_default")) {
			engineFx.setTransparencyMode(1);
		}

		world.addObject(engineFx);
		engineFx.setVisibility(false);
		return engineFx;
	}

	/**
	 * 定时更新目标的位置
	 */
	private void updatePosition(float cycleTime) {
		// progress runs through one period, from 0 at the start to 1 at the end. For example,
		// cycleTime 0.5 with period 2 gives 0.25. With a period of 0 and cycleTime 0 this is 0/0,
		// which is NaN.
		float progress = cycleTime / period;

		// A copy of the model's rotation, so scalarMul below leaves the model's own matrix
		// untouched.
		Matrix invRotMatrix = new Matrix(model.getRotationMatrix());

		// Divides by the current scale: scale 2 gives a factor of 0.5. This is why update calls
		// updateScale before updatePosition.
		invRotMatrix.scalarMul(1 / model.getScale());

		// transform the start point
		SimpleVector localStart = SimpleVector.create(startPos);
		localStart.matMul(invRotMatrix);

		// translate adds to the existing translation, so offsets pile up frame after frame unless
		// resetOnLoop clears them through resetPose.
		model.translate(localStart.x, localStart.y, localStart.z);

		// Uniform in [min, max): with minX -1, maxX 3 and nextFloat 0.5 the result is 1.
		float xDiff = random.nextFloat() * (maxX - minX) + minX;
		float yDiff = random.nextFloat() * (maxY - minY) + minY;
		float zDiff = random.nextFloat() * (maxZ - minZ) + minZ;
		SimpleVector currentPos = SimpleVector.create(xDiff + basePos.x, yDiff
				+ basePos.y, zDiff + basePos.z);
		currentPos.rotate(invRotMatrix);
		// Scaled by progress, so the random offset grows from nothing at the start of the period
		// to its full size at the end.
		currentPos.scalarMul(progress);
		model.translate(currentPos);
	}

	private void setAxisPair(final SimpleVector x, final SimpleVector y) {
		model.setOrientation(x, y);
	}

	/**
	 * Each axis turns by spin × π radians, so 0.5 is a quarter turn. Because update passes (Z, Y,
	 * X), spinX turns about the base Z axis and spinZ about X. setAxisPair runs first on every
	 * update, so the spin stays a fixed offset from the base orientation.
	 */
	private void applySpin(final SimpleVector dirVec,
			final SimpleVector normVec, final SimpleVector upVec) {
		if (spinX != 0)
			model.rotateAxis(dirVec, (float) (spinX * Math.PI));
		if (spinY != 0)
			model.rotateAxis(normVec, (float) (spinY * Math.PI));
		if (spinZ != 0)
			model.rotateAxis(upVec, (float) (spinZ * Math.PI));
	}

	/**
	 * Change alpha over time
	 */
	private void updateAlpha(float cycleTime) {
		// Linear from minAlpha to maxAlpha, truncated to int: min 0, max 200, halfway through
		// gives 100.
		float value = cycleTime / period;
		value *= maxAlpha - minAlpha;
		value += minAlpha;

		// set alpha
		model.setTransparency((int) value);
	}

	/**
	 * Change scale over time
	 */
	private void updateScale(float cycleTime) {
		// Linear from startScale to endScale plus a random extra in [0, jitter): start 1, end 3, a
		// quarter through gives 1.5 before jitter.
		float scale = cycleTime / period;
		scale *= endScale - startScale;
		scale += startScale;

		// jitter
		if (jitter != 0) {
			scale += random.nextFloat() * jitter;
		}
		// set scale to new value
		model.setScale(scale);
	}

	/**
	 * The order matters. type is set before createEffectModel uses it, the ranges are loaded
	 * before initPaths, and the random scale overrides the configured one afterwards. active is
	 * set last.
	 */
	private void loadConfig() {
		type = config.getType();
		// 创建特效模型
		model = createEffectModel(entity.getEngine().getWorld(), baseModel,
				config.getModelPath(), config.getTexturePath());
		// 周期
		period = config.getPeriod();
		// 延迟
		delay = config.getDelay();
		// 抖动
		jitter = config.getJitter();

		startScale = config.getStartScale();
		endScale = config.getEndScale();
		// 每次循环重置
		resetOnLoop = config.isResetOnLoop();
		// 自旋
		spinX = config.getSpinX();
		spinY = config.getSpinY();
		spinZ = config.getSpinZ();
		// alpha
		minAlpha = config.getMinAlpha();
		maxAlpha = config.getMaxAlpha();

		minX = config.getMinX();
		maxX = config.getMaxX();
		minY = config.getMinY();
		maxY = config.getMaxY();
		minZ = config.getMinZ();
		maxZ = config.getMaxZ();

		initPaths();

		// 默认是使用相同的scale
		if (config.hasRandomScale()) {
			startScale = (float) (random.nextDouble() * (config.getMaxScale() - config.getMinScale()) + config
					.getMinScale());
			endScale = (float) (random.nextDouble() * (config.getMaxScale() - config
					.getMinScale()) + config.getMinScale());
		}

		active = true;
	}

	private void initPaths() {
		if ("star".equals(type)) {
			initStarPaths();
		} else {
			startPos = new SimpleVector(config.getStartX(), config.getStartY(),
					config.getStartZ());
			endPos = new SimpleVector(config.getEndX(), config.getEndY(), config
					.getEndZ());
		}

		// The offset from start to end: start (0,1,0) and end (2,1,0) give (2,0,0).
		basePos = new SimpleVector(endPos);
		basePos.sub(startPos);
	}

	/**
	 * The angle is drawn in degrees and converted to radians. The start lies at distance height
	 * along it and the end at distance radius. For example, 90°, height 1 and radius 5 give start
	 * x 1, y 0 and end x 5, y 0.
	 */
	private void initStarPaths() {
		// Begins at the centre of the starburst, randomly within an area
		double radius = random.nextDouble()
				* (config.getMaxRadius() - config.getMinRadius())
				+ config.getMinRadius();
		double height = random.nextDouble()
				* (config.getMaxHeight() - config.getMinHeight())
				+ config.getMinHeight();

		double angle = random.nextFloat()
				* ((config.getMaxAngle() - config.getMinAngle()) / 180f
				* Math.PI) + config.getMinAngle() / 180f * Math.PI;

		double startX = Math.sin(angle) * height;
		double startY = Math.cos(angle) * height;

		startPos = new SimpleVector(startX, startY, config.getStartZ());

		double endX = (Math.sin(angle) * radius);
		double endY = (Math.cos(angle) * radius);

		endPos = new SimpleVector(endX, endY, config.getEndZ());
	}

	/**
	 * Clears only the translation and moves the effect to the base model's current centre; the
	 * rotation is left as it is.
	 */
	private void resetPose() {
		model.getTranslationMatrix().setIdentity();
		model.translate(baseModel.getTransformedCenter().x, baseModel.getTransformedCenter().y, baseModel.getTransformedCenter().z);
	}

	// 每帧更新
	public void update(final long dt) {
		if (!active) {
			return;
		}

		// dt is in milliseconds: 16 adds 0.016 seconds.
		elapsed += dt * 0.001f;

		if (elapsed < delay) {
			return;
		}

		float cycleTime = elapsed - delay;

		// After this, every later update returns here while elapsed keeps growing, so the effect
		// stays hidden until reset or resetAt.
		if (cycleTime > period) {
			model.setVisibility(false);
			finished = true;
			return;
		}

		// restore to original orientation & location each time
		if (resetOnLoop) {
			resetPose();
		}

		// The orientation is rebuilt from the base model's axes before spin is applied, and scale
		// is set before position because updatePosition divides by the current scale.
		baseModel.getWorldTransformation(rotationMatrix);
		rotationMatrix.getXAxis(tmpX);
		rotationMatrix.getYAxis(tmpY);
		rotationMatrix.getZAxis(tmpZ);

		setAxisPair(tmpX, tmpY);
		applySpin(tmpZ, tmpY, tmpX);
		updateScale(cycleTime);
		updateAlpha(cycleTime);
		updatePosition(cycleTime);

		model.setVisibility(true);
	}

	public void reset() {
		resetAt(-1);
	}

	/**
	 * A negative dt restarts at zero. Otherwise dt milliseconds are added and whole delay+period
	 * cycles are dropped: delay 1, period 2 and elapsed 7.5 give two cycles removed, elapsed 1.5
	 * and cycleTime 0.5. update(0) then poses the model at that point.
	 */
	public void resetAt(final long dt) {
		if (model != null) {
			model.setVisibility(false);
			model.getRotationMatrix().setIdentity();
			model.getTranslationMatrix().setIdentity();
		}
		finished = false;
		active = true;

		if (dt >= 0) {
			elapsed += 0.001 * dt;
			float cycleDuration = delay + period;
			// pick up leftover time (exceeding length of animation)
			int iters = (int) (elapsed / cycleDuration);
			// fast forward in time
			elapsed -= iters * cycleDuration;
			update(0);
		} else {
			elapsed = 0f;
		}
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * Takes the effect model out of the entity engine's world.
	 */
	public void remove() {
		entity.getEngine().getWorld().removeObject(model);
	}
}

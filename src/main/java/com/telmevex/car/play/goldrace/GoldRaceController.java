/*
 * Applies purchased race items in the gold race. Message ids 4100–4103 each queue a big gold
 * segment with the spawner, super only for 4103. They then add race time, buff the car, start a
 * magnet bonus, or raise the coin multiplier. While the bonus runs, tick collects visible pickups
 * near the car in the spawner's two segments, grows a translucent sphere around the car, and
 * counts the bonus down; start and reset end the bonus.
 */
package com.telmevex.car.play.goldrace;

import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;
import com.telmevex.car.play.MessageListener;
import com.telmevex.car.play.PlayObject;
import com.telmevex.car.play.buff.BuffEffect;
import com.telmevex.car.play.components.BuffComponent;
import com.telmevex.car.play.shop.product.BuffProduct;
import com.telmevex.car.play.shop.PaySdkManager;
import com.telmevex.car.play.shop.product.ShopProduct;
import com.telmevex.car.util.ModelUtils;
import com.telmevex.woo3d.debug.Logger;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.Model3DComponent;

/**
 * 金币赛中拾取道具后的效果处理
 * 
 */
public class GoldRaceController extends PlayObject implements MessageListener {

	private Entity entity;
	private Model3DComponent modelComponent;

	private GoldSpawner spawner;
	private RaceRules raceRules;
	private RaceGame raceProgress;
	private GoldCollector collector;

	// --------------------------------------------
	// Bonus time

	// 持续时间
	private long bonusTimeLeft = 0;
	/**
	 * Created lazily by the first showEffectBall call and parented to the car model.
	 */
	private Object3D effectBall;
	private boolean bonusActive;

	public GoldRaceController(final GoldRaceContext context,
			final RaceRules raceRules, final RaceGame progress,
			final GoldSpawner spawner, final GoldCollector collector) {
		super(context.getPlayContext());

		this.collector = collector;
		this.spawner = spawner;
		this.raceRules = raceRules;
		this.raceProgress = progress;
		this.entity = context.getTrackBuilder().carEntity;
		modelComponent = (Model3DComponent) this.entity
				.getComponent(ComponentType.MODEL3D);

		// Only these ids are registered; any other id that reaches handleMessage throws.
		context.addListener(4100, this);
		context.addListener(4102, this);
		context.addListener(4103, this);
		context.addListener(4101, this);
	}

	/**
	 * Checks the left group, right pickups and optional centre pickup against z distance only.
	 * With the car at z 1000, a coin at 1250 is within 300 and collected. Visible-only matters
	 * because collect hides the coin, so no coin is counted twice.
	 */
	private void collectNearbyGold(GoldSegment seg) {
		GoldPickup[] pickups = seg.getLeftGroup().getPickups();
		GoldPickup pickup;
		SimpleVector pos = modelComponent.getPosition();
		for (int i = 0; i < pickups.length; i = i + 1) {
			pickup = pickups[i];
			Object3D model = pickup.getModel();
			if (model.getVisibility()
					&& Math.abs(model.getTransformedCenter().z - pos.z) < 300) {
				collector.collect(model);
			}
		}
		pickups = seg.getRightPickups();
		for (int i = 0; i < pickups.length; i = i + 1) {
			pickup = pickups[i];
			Object3D model = pickup.getModel();
			if (model.getVisibility()
					&& Math.abs(model.getTransformedCenter().z - pos.z) < 300) {
				collector.collect(model);
			}
		}
		if (null != seg.getCenterPickup()) {
			pickup = seg.getCenterPickup();
			Object3D model = pickup.getModel();
			if (model.getVisibility()
					&& Math.abs(model.getTransformedCenter().z - pos.z) < 300) {
				collector.collect(model);
			}
		}
	}

	/**
	 * On the first call builds a sphere of radius 20 with transparency 125 and parents it to the
	 * car. It saves the car's translation, resets the car's rotation, moves the sphere by the
	 * car's position, then restores the saved translation. Later calls only toggle visibility.
	 */
	private void showEffectBall(final boolean isShow) {
		Logger.log("show effect ball:  " + isShow);
		if (null != effectBall) {
			effectBall.setVisibility(isShow);
		} else {
			Logger.log("create effect ball");
			effectBall = Primitives.getSphere(20f);
			effectBall.setTransparency(125);
			getPlayContext().getWorld().addObject(effectBall);
			effectBall.addParent(modelComponent.getModel());
			SimpleVector savedPos = modelComponent.getModel().getTranslation();
			modelComponent.resetRotation();
			effectBall.translate(modelComponent.getPosition());
			modelComponent.setPosition(savedPos);
			effectBall.setVisibility(isShow);
		}
	}

	private void updateSegments() {
		collectNearbyGold(spawner.getFirstSegment());
		collectNearbyGold(spawner.getSecondSegment());
	}

	// 增加比赛时间
	private void addRaceTime() {
		// The added time is the amount of cached product 7.
		ShopProduct product = (ShopProduct) PaySdkManager.getInstance()
				.loadCached(7);
		raceRules.addTime(product.amount);
		raceProgress.setRaceTime(raceProgress.getRaceTime());
		ModelUtils.showToast(getPlayContext().getActivity(),
				"比赛时间增加40秒！");
	}

	/**
	 * Time adds to any remainder, so a second purchase extends the bonus, counted in the same
	 * units as tick's dt.
	 */
	private void startBonusEffect() {
		showEffectBall(true);
		ShopProduct product = (ShopProduct) PaySdkManager.getInstance()
				.loadCached(8);
		// 增加效果时间
		bonusActive = true;
		bonusTimeLeft += product.amount;
	}

	// 金币奖励倍数加一
	private void multiplyCoinReward() {
		// Static, so it is shared across races and not cleared by reset.
		GoldRaceContext.coinMultiplier++;
		ModelUtils.showToast(getPlayContext().getActivity(), "当前金币奖励"
				+ GoldRaceContext.coinMultiplier + "倍！");
	}

	/**
	 * Adds a BuffEffect built from cached product 9's value to the car's BUFF component.
	 */
	void applyBuff(Entity car) {
		BuffComponent buffComp = (BuffComponent) car.getComponent(ComponentType.BUFF);
		BuffProduct itemConfig = (BuffProduct) PaySdkManager.getInstance()
				.loadCached(9);
		buffComp.addBuff(new BuffEffect(itemConfig.value, null));
	}

	@Override
	public void handleMessage(int msgId, Object[] args) {
		switch (msgId) {
		case 4100:
			spawner.queueBigGold(false);
			addRaceTime();
			break;
		case 4101:
			spawner.queueBigGold(false);
			applyBuff(entity);
			break;
		case 4102:
			spawner.queueBigGold(false);
			startBonusEffect();
			break;
		case 4103:
			spawner.queueBigGold(true);
			multiplyCoinReward();
			break;
		default:
			throw new RuntimeException("错误的消息id: " + msgId);
		}
	}

	@Override
	public void tick(long dt) {
		// Nothing counts down while not running, so a paused bonus keeps its remaining time.
		if (!isRunning()) {
			return;
		}
		if (bonusActive) {
			updateSegments();
			// Grows by 0.1 per 40 dt: dt 40 adds 0.1. Once past 4 the scale stops changing.
			if (effectBall.getScale() > 4.0f) {
				effectBall.clearRotation();
			} else {
				effectBall.setScale(effectBall.getScale() + 0.1f * dt / 40f);
			}
			bonusTimeLeft -= dt;
			// Clamped to zero so a later purchase starts from nothing instead of a negative
			// balance.
			if (bonusTimeLeft <= 0) {
				bonusTimeLeft = 0;
				bonusActive = false;
				showEffectBall(false);
			}
		}
	}

	@Override
	public void start() {
		// The bonus state is cleared before the base start runs.
		reset();
		super.start();
	}

	@Override
	public void reset() {
		super.reset();
		resetState();
	}

	// 清除吸金效果
	private void resetState() {
		bonusTimeLeft = 0;
		bonusActive = false;
		// The sphere exists only after the first bonus.
		if (null != effectBall) {
			effectBall.setVisibility(false);
		}
	}
}

package com.telmevex.car.play.components;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.telmevex.car.play.buff.Buff.BuffType;
import com.telmevex.car.play.buff.BuffEffect;
import com.telmevex.woo3d.entity.Component;
import com.telmevex.woo3d.entity.MoveComponent;

/**
 * 实体身上生效的增益. A speed buff raises MoveComponent.maxSpeed for its duration.
 */
public class BuffComponent extends Component {

	/** 每个增益的剩余毫秒 */
	private final Map<BuffEffect, Long> active = new HashMap<BuffEffect, Long>();

	public BuffComponent() {
		super(ComponentType.BUFF);
	}

	public void addBuff(BuffEffect effect) {
		active.put(effect, effect.buff.duration);
		applySpeed();
	}

	public boolean hasBuff(BuffType type) {
		for (BuffEffect effect : active.keySet()) {
			if (effect.buff.type == type) {
				return true;
			}
		}
		return false;
	}

	/** Counts the buffs down and ends the expired ones. */
	@Override
	public void update(long dt) {
		boolean ended = false;
		for (Iterator<Map.Entry<BuffEffect, Long>> it = active.entrySet().iterator(); it.hasNext();) {
			Map.Entry<BuffEffect, Long> e = it.next();
			e.setValue(e.getValue() - dt);
			if (e.getValue() <= 0) {
				it.remove();
				ended = true;
			}
		}
		if (ended) {
			applySpeed();
		}
	}

	/** The largest active speed factor sets maxSpeed; with none it is back to normal. */
	private void applySpeed() {
		float factor = 1;
		for (BuffEffect effect : active.keySet()) {
			if (effect.buff.type == BuffType.SPEED) {
				factor = Math.max(factor, effect.buff.speedFactor);
			}
		}
		MoveComponent move = (MoveComponent) entity.getComponent(ComponentType.MOVE);
		move.maxSpeed = move.normalMaxSpeed * factor;
	}
}

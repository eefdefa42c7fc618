package com.telmevex.car.play.components;

import com.telmevex.car.play.effect.EffectEmitter;
import com.telmevex.car.play.effect.config.EffectConfig;
import com.telmevex.woo3d.entity.Component;

/**
 * 漂移特效. Car raises startDrift and endDrift; update starts, loops and stops the emitters.
 */
public class EffectComponent extends Component {

	/** config/effect.xml中漂移用的特效 */
	private static final String[] DRIFT_EFFECTS = { "drift_smoke", "drift_star" };

	public boolean startDrift;
	public boolean endDrift;
	/** Car sets it to -1 at a drift start; the emitters keep their own time. */
	public long driftTime = -1;

	private EffectEmitter[] emitters;
	private boolean drifting;

	public EffectComponent() {
		super(ComponentType.EFFECT);
	}

	@Override
	public void update(long dt) {
		if (startDrift) {
			startDrift = false;
			if (emitters == null) {
				emitters = new EffectEmitter[DRIFT_EFFECTS.length];
				for (int i = 0; i < emitters.length; i++) {
					emitters[i] = new EffectEmitter(entity, EffectConfig.load(
							entity.getEngine().getAndroidContext(), DRIFT_EFFECTS[i]));
				}
			}
			for (EffectEmitter emitter : emitters) {
				emitter.reset();
			}
			drifting = true;
		}
		if (drifting) {
			// A finished cycle starts again, keeping the time past its end.
			for (EffectEmitter emitter : emitters) {
				if (emitter.isFinished()) {
					emitter.resetAt(dt);
				} else {
					emitter.update(dt);
				}
			}
		}
		if (endDrift) {
			endDrift = false;
			drifting = false;
			// reset hides the models; they stay hidden until the next drift updates them.
			for (EffectEmitter emitter : emitters) {
				emitter.reset();
			}
		}
	}
}

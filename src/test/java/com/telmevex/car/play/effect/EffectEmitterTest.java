/*
 * Builds the gold-race player entity on a World that records each added object. It then checks the
 * drift emitters run by EffectComponent, and one EffectEmitter's delay, period, finish and reset
 * timing. added is cleared once the entity exists, so it lists only effect models created
 * afterwards, in creation order.
 */
package com.telmevex.car.play.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.telmevex.car.play.SceneFactory;
import com.telmevex.car.play.SceneFactory.SceneType;
import com.telmevex.car.play.components.EffectComponent;
import com.telmevex.car.play.data.DataManager;
import com.telmevex.car.play.effect.config.EffectConfig;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.loader.LoadContext;
import com.telmevex.woo3d.resource.Res;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

@RunWith(RobolectricTestRunner.class)
public class EffectEmitterTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/** what goes into the world after the car */
	private final List<Object3D> added = new ArrayList<Object3D>();
	private Entity car;

	@Before
	public void setUp() {
		GameContext context = new GameContext(app, new World() {
			@Override
			public void addObject(Object3D o) {
				added.add(o);
				super.addObject(o);
			}
		});
		Res.loader.loadXml(new LoadContext(context), "road/textures/xml/share.xml");
		car = SceneFactory.create(SceneType.PLAYER_OF_GOLD_RACE, DataManager.getRoadData(app, 0), context);
		added.clear();
	}

	@Test
	public void driftStartsLoopsAndStopsTheEmitters() {
		EffectComponent effect = (EffectComponent) car.getComponent(ComponentType.EFFECT);
		effect.startDrift = true;
		effect.update(16);
		// drift_smoke (no delay) and drift_star (delay 0.1 s), from config/effect.xml
		assertEquals(2, added.size());
		Object3D smoke = added.get(0), star = added.get(1);
		assertTrue(smoke.getVisibility());
		// 16 ms is still inside the star's 0.1 s delay.
		assertFalse(star.getVisibility());
		for (int i = 0; i < 50; i++) {
			effect.update(16);
		}
		// 816 ms: past the smoke's 0.6 s period, so it has started over
		assertTrue(smoke.getVisibility());
		effect.endDrift = true;
		effect.update(16);
		effect.update(16);
		assertFalse(smoke.getVisibility() || star.getVisibility());
	}

	@Test
	public void emitterWaitsItsDelayEndsAfterItsPeriodAndResetAtWrapsTheTime() {
		// drift_star: delay 0.1 s, period 0.4 s
		EffectEmitter star = new EffectEmitter(car, EffectConfig.load(app, "drift_star"));
		// The constructor adds the emitter's model, which is the first entry because setUp cleared
		// the list.
		Object3D model = added.get(0);
		// At 50 ms the delay has not ended; at 150 ms the model shows; at 550 ms it is past delay
		// plus period (0.5 s) and finishes hidden.
		star.update(50);
		assertFalse(model.getVisibility());
		star.update(100);
		assertTrue(model.getVisibility());
		star.update(400);
		assertTrue(star.isFinished());
		assertFalse(model.getVisibility());
		// 0.55 + 1.1 s = 3 cycles of 0.5 s + 0.15 s: shown at once, 0.05 s into its period
		star.resetAt(1100);
		assertFalse(star.isFinished());
		assertTrue(model.getVisibility());
		// From 0.05 s into the period, 300 ms more reaches 0.35 s, short of 0.4; another 100 ms
		// reaches 0.45 s and finishes.
		star.update(300);
		assertFalse(star.isFinished());
		star.update(100);
		assertTrue(star.isFinished());
		// reset() restarts from time zero, so the delay hides the model again at 50 ms.
		star.reset();
		star.update(50);
		assertFalse(model.getVisibility());
	}
}

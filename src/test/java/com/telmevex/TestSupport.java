package com.telmevex;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

import com.telmevex.car.main.MainActivity;
import com.telmevex.car.play.shop.PaySdkManager;
import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.thirdparty.pay.PayManager;
import com.unicom.dcLoader.Utils;

import mm.purchasesdk.Purchase;

/**
 * Puts the app back to a first start: statics outlive a test in one JVM.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/** Fresh player progress, billing unpaid, and no pay system until MainActivity starts it again. */
	public static void reset() throws Exception {
		setStatic(GameManager.class, "progress", new GameManager.GameProgress());
		setStatic(PayManager.class, "instance", null);
		setStatic(PaySdkManager.class, "instance", null);
		Purchase.setNextPaid(false);
		Utils.setNextPaid(false);
	}

	/** Resets, then starts the app at its launcher as a player does. */
	public static MainActivity startApp() throws Exception {
		reset();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}

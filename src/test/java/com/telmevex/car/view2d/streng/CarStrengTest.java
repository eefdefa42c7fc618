/*
 * Opens the car strengthening screen with index and from extras. It checks that strengthening
 * plays its sound, hides the guide arrow, takes effect only when paid and is saved. It also checks
 * that the screen leaves to the store or back to SelectCar. A second test swaps the PayManager
 * singleton for one of the DIAN_XIN type and gives product 14 a gold price, so strengthening is
 * bought with gold and refused with a toast when gold runs short.
 */
package com.telmevex.car.view2d.streng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmevex.TestSupport;
import com.telmevex.car.play.shop.PaySdkManager;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.car.view2d.selectcar.SelectCar;
import com.telmevex.car.view2d.store.StoreBuyGold;
import com.telmevex.car.view2d.util.CarOwnership;
import com.telmevex.car23.me.R;
import com.telmevex.thirdparty.pay.PayManager;
import com.telmevex.thirdparty.pay.PaySdkFactory;
import com.telmevex.thirdparty.pay.Product;
import com.telmevex.woo3d.audio.SoundPlayer;

import mm.purchasesdk.Purchase;

@RunWith(RobolectricTestRunner.class)
public class CarStrengTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startApp();
	}

	/**
	 * index selects the car whose strengthening CarOwnership reports; the tests use 1 with "race"
	 * and 0 with no from.
	 */
	private static CarStreng open(int index, String from) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarStreng.class).putExtra("index", index).putExtra("from", from);
		return Robolectric.buildActivity(CarStreng.class, intent).setup().get();
	}

	/**
	 * Clicks next, then idles the main looper so anything the click posted has run before
	 * asserting.
	 */
	private static void next(CarStreng activity) {
		activity.findViewById(R.id.next).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void strengthenIsPaidSavedAndLeavesByBackOrStore() throws Exception {
		CarStreng activity = open(1, "race");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.instruction_arrow).getVisibility());
		// This first next runs without a paid flag, so it plays the enhance sound and hides the
		// arrow but leaves car 1 unstrengthened.
		next(activity);
		assertEquals(R.raw.sound_enhance, SoundPlayer.getInstance().getLastPlayed());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.instruction_arrow).getVisibility());
		assertFalse("unpaid", CarOwnership.isStrengthened(1));

		Purchase.setNextPaid(true);
		next(activity);
		assertTrue(CarOwnership.isStrengthened(1));
		// Clearing state and loading GameData again shows the strengthening was written to
		// storage, not only held in memory.
		TestSupport.reset();
		GameData.load(activity);
		assertTrue("saved", CarOwnership.isStrengthened(1));

		// store starts StoreBuyGold, whereas back starts SelectCar and finishes this screen.
		activity.store(null);
		assertEquals(StoreBuyGold.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.onBackPressed();
		assertEquals(SelectCar.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	/** 电信计费：确认框用金币购买，金币不足时提示 */
	@Test
	public void dianXinBuysWithGoldOnlyWhenEnough() throws Exception {
		// The PayManager singleton is replaced through reflection with one whose getSdkType
		// reports DIAN_XIN.
		Field instance = PayManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, new PayManager(null) {
			@Override
			public PaySdkFactory.PaySdkType getSdkType() {
				return PaySdkFactory.PaySdkType.DIAN_XIN;
			}
		});
		// No catalog gives strengthening a gold price (type); set one as a telecom catalog would.
		Product product = PaySdkManager.getInstance().getProduct(14);
		int type = product.type;
		// type is used here as a gold price of 50000; the finally block restores the old value so
		// later tests see product 14 as the catalog had it.
		product.type = 50000;
		try {
			GameManager.getProgress().money = 60000;
			CarStreng activity = open(0, null);
			// With 60000 gold, the confirmed purchase leaves 60000 − 50000 = 10000, strengthens
			// car 0 and updates the money view.
			next(activity);
			confirm();
			assertEquals(10000, GameManager.getProgress().money);
			assertTrue(CarOwnership.isStrengthened(0));
			TextView money = (TextView) ((ViewGroup) activity.findViewById(R.id.money)).getChildAt(0);
			assertEquals("10000", money.getText().toString());

			// A second try with 10000 < 50000 keeps the gold, adds no second entry to
			// strengthenedCars and shows the insufficient-gold toast.
			next(activity);
			confirm();
			assertEquals(10000, GameManager.getProgress().money);
			assertEquals(1, GameManager.getProgress().strengthenedCars.size());
			assertEquals("金币不足, 购买失败！", ShadowToast.getTextOfLatestToast());
		} finally {
			product.type = type;
		}
	}

	/**
	 * Asserts the latest dialog is showing, presses its positive button and idles so the gold
	 * purchase completes.
	 */
	private static void confirm() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}

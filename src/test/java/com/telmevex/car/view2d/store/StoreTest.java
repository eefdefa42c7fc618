/*
 * Drives the gold store, plus the shop popup and VIP offer on SelectCar, under Robolectric. Before
 * each click the test chooses whether the purchase comes back paid. It then checks both the saved
 * progress and the balance shown on screen.
 */
package com.telmevex.car.view2d.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telmevex.TestSupport;
import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.car.view2d.init2d.GameManager.GameProgress;
import com.telmevex.car.view2d.selectcar.SelectCar;
import com.telmevex.car.play.shop.PaySdkManager;
import com.telmevex.car23.me.R;

import mm.purchasesdk.Purchase;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	@Before
	public void setUp() throws Exception {
		// Runs before each test, and the popup test calls it again mid-test to see what survives a
		// restart.
		TestSupport.startApp();
	}

	/** SelectCar loads the saved progress, so ask for it each time. */
	private static GameProgress progress() {
		return GameManager.getProgress();
	}

	/**
	 * The paid flag must be set before the click; idling the main looper then runs the work the
	 * click posted, so the assertions see the result.
	 */
	private static void tap(View view, boolean paid) {
		Purchase.setNextPaid(paid);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the first child of the money container, whose text is the plain balance, e.g.
	 * "5800000" after the 580万 pack.
	 */
	private static String money(android.app.Activity activity) {
		return ((TextView) ((ViewGroup) activity.findViewById(R.id.money)).getChildAt(0)).getText().toString();
	}

	@Test
	public void storeSellsCoinPacks() {
		StoreBuyGold store = Robolectric.buildActivity(StoreBuyGold.class).setup().get();
		ViewGroup packs = (ViewGroup) store.findViewById(R.id.store_packs);
		// Six packs are shown; index 2, the third, must be labelled 580万 for 5元.
		assertEquals(6, packs.getChildCount());
		Button pack = (Button) packs.getChildAt(2);
		assertTrue(pack.getText().toString(), pack.getText().toString().contains("580万") && pack.getText().toString().contains("5元"));

		// An unpaid tap leaves the balance at 0, while the paid one credits 580万, i.e. 5,800,000,
		// both in progress and on screen.
		tap(pack, false);
		assertEquals(0, progress().money);
		tap(pack, true);
		assertEquals(5800000, progress().money);
		assertEquals("5800000", money(store));

		// back is given null for its View argument and must finish the store.
		store.back(null);
		assertTrue(store.isFinishing());
	}

	@Test
	public void shopPopupComesOnceAndCreditsItsPack() throws Exception {
		// Three purchases are put in the log before SelectCar opens, and the popup then appears
		// without any click.
		progress().purchaseLog.addAll(List.of("a", "b", "c"));
		SelectCar select = Robolectric.buildActivity(SelectCar.class).setup().get();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		// The popup uses the store_packs layout too; its first pack credits 1,000,000 and updates
		// SelectCar's money view.
		tap(((ViewGroup) popup.findViewById(R.id.store_packs)).getChildAt(0), true);
		assertEquals(1000000, progress().money);
		assertEquals("1000000", money(select));

		// After a restart shopShown must have been saved, and a second SelectCar must add nothing
		// to the count of shown dialogs.
		TestSupport.startApp();
		assertTrue("saved", GameManager.getProgress().shopShown);
		int shown = ShadowDialog.getShownDialogs().size();
		Robolectric.buildActivity(SelectCar.class).setup();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void vipSellsProduct80() {
		SelectCar select = Robolectric.buildActivity(SelectCar.class).setup().get();
		select.findViewById(R.id.vip).performClick();
		// The VIP button opens an AlertDialog whose title and message are checked as text.
		AlertDialog vip = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("超值礼包", shadowOf(vip).getTitle().toString());
		assertTrue(shadowOf(vip).getMessage().toString().contains("价格便宜量又足"));
		// Confirming unpaid records nothing, while confirming paid logs exactly product 80's id
		// and leaves money at 0, so this offer credits no gold.
		tap(vip.getButton(AlertDialog.BUTTON_POSITIVE), false);
		assertTrue(progress().purchaseLog.isEmpty());

		select.findViewById(R.id.vip).performClick();
		tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE), true);
		assertEquals(List.of(PaySdkManager.getInstance().getProduct(80).productId), progress().purchaseLog);
		assertEquals(0, progress().money);
	}
}

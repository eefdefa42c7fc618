/*
 * Checks ItemSlots.toSlotIndex for item types 1 to 5, where types 3 and 4 swap slots, and that
 * types 0 and 6, just outside that range, throw.
 */
package com.telmevex.car.play.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ItemSlotsTest {

	@Test
	public void typesOneToFiveMapToSlotsWithThreeAndFourCrossedAndOthersThrow() {
		int[] slots = { 0, 1, 3, 2, 4 };
		for (int type = 1; type <= 5; type++) {
			assertEquals(slots[type - 1], ItemSlots.toSlotIndex(type));
		}
		for (int type : new int[] { 0, 6 }) {
			try {
				ItemSlots.toSlotIndex(type);
				fail("type " + type);
			} catch (RuntimeException expected) {
			}
		}
	}
}

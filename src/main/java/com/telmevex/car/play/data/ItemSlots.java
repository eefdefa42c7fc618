/*
 * Keeps a per-type item count in five serializable slots; toSlotIndex maps item types 1 to 5 onto
 * array positions, and add adds to the count of the mapped slot.
 */
package com.telmevex.car.play.data;

import java.io.Serializable;

public class ItemSlots implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public static class Slot implements Serializable {
		
		private static final long serialVersionUID = 1L;

		public int type;
		public int count;
		public boolean locked;
		
		public Slot(int type, int count) {
			this.type = type;
			this.count = count;
			this.locked = false;
		}
		
		public Slot(int type, int count, boolean locked) {
			this.type = type;
			this.count = count;
			this.locked = locked;
		}
	}
	
	/**
	 * All slots start with a zero count, and only the fifth starts locked.
	 */
	private Slot[] slots = new Slot[] {
			new Slot(1, 0),
			new Slot(2, 0),
			new Slot(3, 0),
			new Slot(4, 0),
			new Slot(5, 0, true)
	};
	
	/**
	 * Types 3 and 4 swap places, so type 3 maps to index 3 and type 4 to index 2; any type outside
	 * 1 to 5 throws a RuntimeException.
	 */
	public static int toSlotIndex(int type) {
		switch(type) {
			case 1:
				return 0;
				
			case 2:
				return 1;
				
			case 3:
				return 3;
				
			case 4:
				return 2;
				
			case 5:
				return 4;
				
			default:
				throw new RuntimeException("错误的道具类型: " + type);
		}
	}
	
	/**
	 * Adds count items of the given type to its slot.
	 */
	public void add(int type, int count) {
		// The count is not checked, so a negative count lowers the slot's total.
		slots[toSlotIndex(type)].count += count;
	}
}

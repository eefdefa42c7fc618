/*
 * A stretch of track holding two columns of coin pickups and one centre pickup; each pickup is
 * created once, registered with the collector and added to the world, and populate moves them to
 * the segment's current position so the same pickups can be placed again.
 */
package com.telmevex.car.play.goldrace;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.telmevex.car.play.PlayContext;
import com.telmevex.car.play.PlayObject;

/**
 * 一段金币：左右两列价值100的金币沿段长排开，中间可放一个大金币
 */
public class GoldSegment extends PlayObject {

	/** 每列金币数 */
	private static final int ROWS = 10;

	/** 左侧一列金币 */
	public static class Group {
		private final GoldPickup[] pickups = new GoldPickup[ROWS];

		public GoldPickup[] getPickups() {
			return pickups;
		}
	}

	private final GoldCollector collector;
	private final float width;
	private final float length;
	private final SimpleVector position = new SimpleVector();
	private final Group leftGroup = new Group();
	private final GoldPickup[] rightPickups = new GoldPickup[ROWS];
	private final GoldPickup centerPickup;
	private int count;
	/**
	 * Value given to the centre pickup at construction and on each populate.
	 */
	private int value = 1000000;

	public GoldSegment(PlayContext context, GoldCollector collector, float width, float length) {
		super(context);
		this.collector = collector;
		this.width = width;
		this.length = length;
		for (int i = 0; i < ROWS; i++) {
			leftGroup.pickups[i] = add(GoldPickup.create(1f, 100));
			rightPickups[i] = add(GoldPickup.create(1f, 100));
		}
		centerPickup = add(GoldPickup.create(3f, value));
		// The centre pickup starts hidden; only populate with a positive count shows it.
		centerPickup.getModel().setVisibility(false);
	}

	// 加入世界，碰到时由收集器拾取
	private GoldPickup add(GoldPickup pickup) {
		pickup.getModel().addCollisionListener(collector);
		getPlayContext().getWorld().addObject(pickup.getModel());
		return pickup;
	}

	// 放到(x, 地面, z)
	private void place(GoldPickup pickup, float x, float z) {
		Object3D model = pickup.getModel();
		// Clearing first makes the position absolute, so repeated populate calls do not add up.
		model.clearTranslation();
		// The centre sits at half the height plus 0.5, so the pickup's base rests 0.5 above y = 0.
		model.translate(x, pickup.getHeight() / 2f + 0.5f, z);
	}

	/** 段的起点(段沿z向前延伸length) */
	public void setPosition(float x, float y, float z) {
		position.set(x, y, z);
	}

	public SimpleVector getPosition() {
		return position;
	}

	/** 大于0时populate在中间放大金币 */
	public void setCount(int count) {
		this.count = count;
	}

	/** 大金币的价值 */
	public void setValue(int value) {
		this.value = value;
	}

	/** 按段的位置摆放金币 */
	public void populate() {
		float step = length / ROWS;
		for (int i = 0; i < ROWS; i++) {
			// Rows sit at the middle of equal steps: length 100 gives step 10 and z offsets 5, 15,
			// …, 95; width 8 puts the columns at x ± 2.
			float z = position.z + step * (i + 0.5f);
			place(leftGroup.pickups[i], position.x - width / 4, z);
			place(rightPickups[i], position.x + width / 4, z);
		}
		place(centerPickup, position.x, position.z + length / 2);
		centerPickup.setValue(value);
		// resetPickups leaves the centre pickup alone; only this line shows or hides it.
		centerPickup.getModel().setVisibility(count > 0);
	}

	/** 两列金币恢复为100并重新显示 */
	public void resetPickups() {
		for (int i = 0; i < ROWS; i++) {
			leftGroup.pickups[i].reset();
			leftGroup.pickups[i].getModel().setVisibility(true);
			rightPickups[i].reset();
			rightPickups[i].getModel().setVisibility(true);
		}
	}

	public Group getLeftGroup() {
		return leftGroup;
	}

	public GoldPickup[] getRightPickups() {
		return rightPickups;
	}

	public GoldPickup getCenterPickup() {
		return centerPickup;
	}
}

/*
 * Static helpers for jPCT models: copying a model, measuring its bounding box scaled by the
 * model's scale, and showing a short Android toast.
 */
package com.telmevex.car.util;

import android.content.Context;
import android.widget.Toast;

import com.threed.jpct.Object3D;

/**
 * 模型与提示的小工具
 */
public class ModelUtils {

	/**
	 * 复制模型(含旋转、缩放和位移)，网格独立(对副本translateMesh()不影响原模型)。调用者都保留变换。
	 */
	public static Object3D duplicate(Object3D model, boolean keepTransform, boolean visible) {
		// The false argument tells jPCT not to reuse the source mesh, so the copy owns its own
		// mesh.
		Object3D copy = new Object3D(model, false);
		copy.setVisibility(visible);
		return copy;
	}

	/** 包围盒沿z的长度(含缩放) */
	public static float getLength(Object3D model) {
		return size(model, 4);
	}

	/** 包围盒沿x的宽度(含缩放) */
	public static float getWidth(Object3D model) {
		return size(model, 0);
	}

	/** 包围盒沿y的高度(含缩放) */
	public static float getHeight(Object3D model) {
		return size(model, 2);
	}

	/**
	 * jPCT's bounding box is ordered minX, maxX, minY, maxY, minZ, maxZ, so axis 0, 2 or 4 picks a
	 * min and axis + 1 picks its max. Example: x from -1 to 1 at scale 2 gives width 4.
	 */
	private static float size(Object3D model, int axis) {
		float[] box = model.getBoundingBox();
		return (box[axis + 1] - box[axis]) * model.getScale();
	}

	public static void showToast(Context context, String text) {
		// Must be called with a Context that can show toasts, normally from the UI thread.
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}

/*
 * An ImageView that can be built in code from a Context alone.
 */
package com.telmevex.gui.customview;

import android.content.Context;
import android.widget.ImageView;

public class ImageView2 extends ImageView {

	public ImageView2(Context context) {
		super(context);
	}
}

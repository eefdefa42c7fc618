/*
 * An ImageButton with only the (Context, AttributeSet) constructor, which is the one used when
 * inflating from layout XML.
 */
package com.telmevex.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ImageButton2 extends ImageButton {

	public ImageButton2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * TextView that claims focus at all times; TextView animates a marquee ellipsis only on a focused
 * or selected view. The three constructors pass straight through to TextView.
 */
package com.lenovo.pay.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	// Always report focus so the marquee keeps running.
	@Override
	public boolean isFocused() {
		return true;
	}

}

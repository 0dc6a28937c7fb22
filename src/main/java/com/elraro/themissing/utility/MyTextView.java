package com.elraro.themissing.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The puzzle's skip text. It is a plain TextView that layouts can inflate.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

package com.elraro.themissing.dragdrop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows the dragged image under the finger while a drag is on.
 */
public class DragView extends ImageView {

	public DragView(Context context, Drawable image) {
		super(context);
		setImageDrawable(image);
	}

	/** Centres the image on (x, y) of the DragLayer. */
	public void move(float x, float y) {
		setX(x - getLayoutParams().width / 2f);
		setY(y - getLayoutParams().height / 2f);
	}
}

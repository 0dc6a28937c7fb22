package com.elraro.themissing.dragdrop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Runs a drag. The DragLayer hands it the touch events while a drag is on; the DragView follows
 * the finger, and on release the DropTarget under the finger gets the drop.
 */
public class DragController {

	public static final int DRAG_ACTION_MOVE = 0;

	private final Context mContext;
	private DragLayer mDragLayer;
	private boolean mDragging;
	private DragSource mDragSource;
	private Object mDragInfo;
	private DragView mDragView;

	public DragController(Context context) {
		mContext = context;
	}

	/** The layer that shows the DragView and finds the drop targets. */
	public void setDragListener(DragLayer dragLayer) {
		mDragLayer = dragLayer;
	}

	public boolean isDragging() {
		return mDragging;
	}

	/**
	 * Starts a drag of v when its source allows it. The DragView starts over v.
	 */
	public void startDrag(View v, DragSource source, Object dragInfo, int dragAction) {
		if (!source.allowDrag()) {
			return;
		}
		mDragging = true;
		mDragSource = source;
		mDragInfo = dragInfo;

		Drawable image = ((ImageView) v).getDrawable();
		mDragView = new DragView(mContext, image.getConstantState().newDrawable());
		mDragLayer.addView(mDragView, new FrameLayout.LayoutParams(v.getWidth(), v.getHeight()));
		Rect rect = new Rect();
		v.getDrawingRect(rect);
		mDragLayer.offsetDescendantRectToMyCoords(v, rect);
		mDragView.move(rect.exactCenterX(), rect.exactCenterY());
	}

	/**
	 * Takes the touch events of a drag, in the DragLayer's coordinates.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			mDragView.move(ev.getX(), ev.getY());
			break;
		case MotionEvent.ACTION_UP:
			drop((int) ev.getX(), (int) ev.getY());
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			mDragSource.onDropCompleted(null, false);
			endDrag();
			break;
		}
		return true;
	}

	private void drop(int x, int y) {
		DropTarget target = mDragLayer.findDropTarget(x, y);
		if (target != null
				&& target.acceptDrop(mDragSource, x, y, 0, 0, mDragView, mDragInfo)) {
			target.onDrop(mDragSource, x, y, 0, 0, mDragView, mDragInfo);
			mDragSource.onDropCompleted((View) target, true);
		} else {
			mDragSource.onDropCompleted((View) target, false);
		}
	}

	private void endDrag() {
		mDragging = false;
		mDragLayer.removeView(mDragView);
		mDragView = null;
	}
}

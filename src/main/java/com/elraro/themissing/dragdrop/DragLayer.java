package com.elraro.themissing.dragdrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The matching screen's root. While a drag is on it takes the touch events from the cell where
 * the drag began and hands them to the DragController, and it finds the DropTarget under a point
 * among the target gallery's cells.
 */
public class DragLayer extends FrameLayout {

	private DragController mDragController;
	private ViewGroup mTargetGalleryView;

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragController(DragController controller) {
		mDragController = controller;
	}

	public void setTargetGalleryView(ViewGroup targetGalleryView) {
		mTargetGalleryView = targetGalleryView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mDragController.isDragging();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragController.isDragging()) {
			return mDragController.onTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}

	/** The DropTarget under (x, y) of this layer among the target gallery's cells, or null. */
	public DropTarget findDropTarget(int x, int y) {
		return findDropTarget(mTargetGalleryView, x, y);
	}

	private DropTarget findDropTarget(ViewGroup group, int x, int y) {
		Rect rect = new Rect();
		for (int i = group.getChildCount() - 1; i >= 0; i--) {
			View child = group.getChildAt(i);
			child.getDrawingRect(rect);
			offsetDescendantRectToMyCoords(child, rect);
			if (child.getVisibility() != VISIBLE || !rect.contains(x, y)) {
				continue;
			}
			if (child instanceof DropTarget) {
				return (DropTarget) child;
			}
			if (child instanceof ViewGroup) {
				DropTarget target = findDropTarget((ViewGroup) child, x, y);
				if (target != null) {
					return target;
				}
			}
		}
		return null;
	}
}

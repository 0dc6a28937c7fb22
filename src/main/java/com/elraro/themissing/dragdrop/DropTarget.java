package com.elraro.themissing.dragdrop;

import android.graphics.Rect;

/**
 * Interface to be implemented by any object that can take a drop from a DragSource.
 */
public interface DropTarget {

	/** Handles an accepted drop on this target. */
	void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo);

	void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo);

	void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo);

	void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo);

	/** Whether this target takes the drop at (x, y). */
	boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo);

	Rect estimateDropLocation(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo, Rect recycle);
}

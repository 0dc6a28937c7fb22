package com.elraro.themissing.dragdrop;

import android.view.View;

/**
 * Interface to be implemented by any object that wishes to be a drag source.
 * 
 * As a general rule, these are views - but there's actually no requirement that 
 * they're implemented by View subclasses.
 */

public interface DragSource {
	
	/**
	 * This method is called to determine if the object can initiate a drag
	 * 
	 * @return boolean indicating whether a drag can be initiated.
	 */
	boolean allowDrag();	
	
	
	/**
	 * This method is called by the DragController after a drop
	 * 
	 * @param target the view the drag ended on
	 * @param success whether the drop was accepted
	 */
	void onDropCompleted(View target, boolean success);

	
	/**
	 * Hands the DragController to the source object.
	 * 
	 * @param dragger - the DragController instance
	 */
	public void setDragController(DragController dragger);
}

/*
 * Holds one original face's cell and found flag; ImageCell sets the flag and
 * ImageCellAdapterTarget shows the marker.
 */
package com.elraro.themissing.dragdrop;

public class OriginalFace {
	private ImageCell imageCell;
	private boolean isFound;

	public ImageCell getImageCell() {
		return imageCell;
	}

	public void setImageCell(ImageCell imageCell) {
		this.imageCell = imageCell;
	}

	public boolean isFound() {
		return isFound;
	}

	public void setFound(boolean isFound) {
		this.isFound = isFound;
	}

}

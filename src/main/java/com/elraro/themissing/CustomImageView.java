package com.elraro.themissing;

import android.widget.ImageView;

/**
 * One slot of the sliding puzzle: its ImageView, the piece it shows now (current position) and
 * the piece that belongs there (original position).
 */
public class CustomImageView {
	private ImageView imageView;
	private int currentPosition;
	private int originalPosition;

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	public int getOriginalPosition() {
		return originalPosition;
	}

	public void setOriginalPosition(int originalPosition) {
		this.originalPosition = originalPosition;
	}
}

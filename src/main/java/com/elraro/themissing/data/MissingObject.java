package com.elraro.themissing.data;

/**
 * One object to find in a stage: its drawable's name, its place on the stage's scene and whether
 * it has been found.
 */
public class MissingObject {
	private String name;
	private int x;
	private int y;
	private boolean found;

	public MissingObject(String name, int x, int y) {
		this.name = name;
		this.x = x;
		this.y = y;
	}

	public String getName() {
		return name;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public boolean isFound() {
		return found;
	}

	public void setFound(boolean found) {
		this.found = found;
	}
}

package com.elraro.themissing.dragdrop;

/**
 * A changed face: the drawable's name, and the index of the original face it belongs to.
 */
public class Mutens {
	private int index;
	private String name;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

// Stand-in for the devsoft layout helper library, which is not to be had: a size in dp.
package com.devsoft.core;

public class SizeDp {
	private final float width;
	private final float height;

	public SizeDp(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public SizeDp scale(float scaleWidth, float scaleHeight) {
		return new SizeDp(width * scaleWidth, height * scaleHeight);
	}
}

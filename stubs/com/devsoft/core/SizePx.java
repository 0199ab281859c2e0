// Stand-in for the devsoft layout helper library, which is not to be had: a size in pixels.
package com.devsoft.core;

public class SizePx {
	private final float width;
	private final float height;

	public SizePx(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	// dp = px * 160 / dpi
	public SizeDp convertToDP(int dpi) {
		return new SizeDp(width * 160 / dpi, height * 160 / dpi);
	}
}

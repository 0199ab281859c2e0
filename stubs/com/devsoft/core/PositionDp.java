// Stand-in for the devsoft layout helper library, which is not to be had: a size and its margins in dp.
package com.devsoft.core;

public class PositionDp {
	private final SizeDp size;
	private final float top, bottom, left, right;

	public PositionDp(SizeDp size, float top, float bottom, float left, float right) {
		this.size = size;
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
	}

	public SizeDp getSize() {
		return size;
	}

	public float getTop() {
		return top;
	}

	public float getBottom() {
		return bottom;
	}

	public float getLeft() {
		return left;
	}

	public float getRight() {
		return right;
	}

	// width, left and right take the first factor; height, top and bottom the second
	public PositionDp scale(float scaleWidth, float scaleHeight) {
		return new PositionDp(size.scale(scaleWidth, scaleHeight), top * scaleHeight, bottom * scaleHeight,
				left * scaleWidth, right * scaleWidth);
	}
}

// Stand-in for the devsoft layout helper library, which is not to be had: a size and its margins in pixels.
package com.devsoft.core;

public class PositionPx {
	private final SizePx size;
	private final float top, bottom, left, right;

	public PositionPx(SizePx size, float top, float bottom, float left, float right) {
		this.size = size;
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
	}

	public PositionDp convertToDp(int dpi) {
		return new PositionDp(size.convertToDP(dpi), top * 160 / dpi, bottom * 160 / dpi, left * 160 / dpi,
				right * 160 / dpi);
	}
}

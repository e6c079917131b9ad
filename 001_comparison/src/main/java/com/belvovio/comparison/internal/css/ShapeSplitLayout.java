/*
 * Splits the layout bounds at their midpoint: top and bottom halves go to sub-bounds slots 2 and 3
 * when vertical, left and right halves to slots 0 and 1 otherwise.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteSource;

/**
 * Split layout.
 */
final class ShapeSplitLayout extends ShapeLayoutBase
{

	private ShapeInfo shapeInfo;

	public ShapeSplitLayout(Document3 slide, ShapeInfo xform) {
		super(slide, xform);
		shapeInfo = xform;
	}

	@Override
	protected final void layoutSubShapes() {
		if (isVertical()) {
			// For example, top 0 and bottom 100 give a split at 50.
			final float splitPointY = (getBounds().getTop() + getBounds().getBottom()) / 2;

			setSubBounds(2, ByteSource.fromLTRB(getBounds().getLeft(),
					getBounds().getTop(), getBounds().getRight(), splitPointY));
			setSubBounds(3, ByteSource.fromLTRB(getBounds().getLeft(),
					splitPointY, getBounds().getRight(), getBounds().getBottom()));
		} else {
			final float splitPointX = (getBounds().getLeft() + getBounds().getRight()) / 2;

			setSubBounds(0, ByteSource.fromLTRB(getBounds().getLeft(),
					getBounds().getTop(), splitPointX, getBounds().getBottom()));
			setSubBounds(1, ByteSource.fromLTRB(splitPointX,
					getBounds().getTop(), getBounds().getRight(), getBounds().getBottom()));
		}
	}

	/**
	 * Direction 0 always means vertical, and direction -1 means vertical when height is at least
	 * width, such as 200 high by 100 wide; any other direction means horizontal.
	 */
	private boolean isVertical() {
		return shapeInfo.getDirection() == 0
				|| (shapeInfo.getDirection() == -1 && shapeInfo.getHeight() >= shapeInfo
				.getWidth());
	}
}

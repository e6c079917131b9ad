/*
 * Holds the public anchor algorithm, horizontal and vertical offsets, and bounds that the
 * constructor assigns, with no further logic.
 */
package com.belvovio.comparison.internal.css;

final class Placement
{
	public LayoutAlgorithm anchor;
	public double offsetX;
	public double offsetY;
	public OffsetInfo bounds;

	public Placement(LayoutAlgorithm layoutAlgorithm, double horizontalOffset,
			double unusedOffset, double verticalOffset,
			OffsetInfo offset)
	{
		anchor = layoutAlgorithm;
		offsetX = horizontalOffset;
		offsetY = verticalOffset;
		bounds = offset;
	}
}

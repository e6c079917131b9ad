package com.belvovio.comparison.internal.css;

final class RotatedRect
{
	double x;
	double y;
	double width;
	double height;

	private RotatedRect(double left, double top, double width, double height)
	{
		this.x = left;
		this.y = top;
		this.width = width;
		this.height = height;
	}

	/**
	 Swaps width with height and adjusts the left and top from the center point.
	 */
	private void rotateBox()
	{
		// Keeps the center fixed. For example, 100x40 at (0,0) becomes 40x100 at (30,-30), and
		// both have center (50,20). Calling it twice restores the original box.
		x += (this.width - this.height) / 2.0;
		y += (this.height - this.width) / 2.0;

		final double v = this.width;
		this.width = this.height;
		this.height = v;
	}

	/**
	 Tells if the angle is either 90 degrees ahead or 90 degrees backwards (270 degrees).

	 @param angle An angle in degrees.
	 @return True if the angle is either 90 degrees ahead or 90 degrees backwards (270 degrees).
	 Otherwise false.
	 */
	private static boolean isQuarterTurn(double angle)
	{
		// Normalize the angle to the range of [0...360).
		if ((angle %= 360.0) < 0.0)
			angle += 360.0;

		// The angle snaps to the nearest quarter: [45,135) and [225,315) count as turned, so 45 is
		// turned and 135 is not.
		if (angle >= 0.0 && angle < 45.0)
			return false;
		if (angle >= 45.0 && angle < 135.0)
			return true;
		if (angle >= 135.0 && angle < 225.0)
			return false;
		if (angle >= 225.0 && angle < 315.0)
			return true;
		if (angle >= 315.0)
			return false;

		// Reached only for NaN, which fails every range check.
		throw new IllegalStateException("Unexpected angle.");
	}

	/**
	 Sets the bounds of the rect from the coordinates of the opposing corners.

	 @param left X coord of one corner (in twips).
	 @param top Y coord of one corner (in twips).
	 @param right X coord of the opposing corner (in twips).
	 @param bottom Y coord of the opposing corner (in twips).
	 */
	static void setBoundsFromCorners(BookmarkNode bookmarkNode, double left, double top, double right, double bottom)
	{
		// Swap the values if the points are provided in the wrong order.
		if (left > right)
		{
			final double t = left;
			left = right;
			right = t;
		}

		// After both swaps width and height are never negative. For example, corners (2000,0) and
		// (0,1440) give left 0, width 100 points and height 72.
		if (top > bottom)
		{
			final double t = top;
			top = bottom;
			bottom = t;
		}

		// Convert twips to points.
		applyBounds(bookmarkNode, left / 20.0, top / 20.0, (right - left) / 20.0, (bottom - top) / 20.0);
	}

	/**
	 Applies the bounds to a shape.
	 Converts back the rectangle transformed for rotated shapes.

	 @param left X coord of the left corner (in points, 1/72 of an inch).
	 @param top Y coord of the top corner (in points, 1/72 of an inch).
	 @param width The width in points (1/72 of an inch).
	 @param height The height in points (1/72 of an inch).
	 */
	static void applyBounds(BookmarkNode bookmarkNode, double left, double top, double width,
		double height)
	{
		// The swap is its own inverse, so bounds read through fromBounds and written back here
		// keep the shape unchanged while its rotation stays the same.
		RotatedRect rect = new RotatedRect(left, top, width, height);

		// Swap the box for shapes turned by a quarter.
		if (isQuarterTurn(bookmarkNode.getRotation()))
			rect.rotateBox();

		bookmarkNode.setLeft(rect.x);
		bookmarkNode.setTop(rect.y);
		bookmarkNode.setWidth(rect.width);
		bookmarkNode.setHeight(rect.height);
	}

	/**
	 Returns bound rectangle of a shape including the value of rotation.

	 @param bookmarkNode Shape to get bounds.
	 @return The bounds of the shape.
	 */
	static RotatedRect fromBounds(BookmarkNode bookmarkNode)
	{
		RotatedRect rect = new RotatedRect(bookmarkNode.getLeft(), bookmarkNode.getTop(),
			bookmarkNode.getWidth(), bookmarkNode.getHeight());

		// Swap the box for shapes turned by a quarter.
		if (isQuarterTurn(bookmarkNode.getRotation()))
			rect.rotateBox();

		return rect;
	}
}

/*
 * Converts a glyph's ordered contour nodes into a path of closed figures built from LineTo and
 * CurveTo segments, with every y coordinate negated. toPath makes a one-use converter, and
 * buildPath walks the nodes once while tracking the previous node and the figure being filled.
 * currentCurve holds the node a figure returns to, and replaceCurrent swaps it. setSmooth is
 * called on the source's own nodes, so converting a shape also changes its nodes.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class ContourConverter
{
	private GlyphSource shape;
	private Node currentCurve;

	private ContourConverter(GlyphSource shape)
	{
		this.shape = shape;
	}

	/**
	 * The division is float division because value is a float, so a divisor of zero yields
	 * Infinity or NaN instead of throwing; value 3 with divisor 4 gives 0.75.
	 */
	public static Matrix3 createScale(float value, int divisor)
	{
		Matrix3 matrix;
		(matrix = new Matrix3()).set(value / divisor, 0);
		return matrix;
	}

	public static DataReader toPath(GlyphSource source)
	{
		ContourConverter converter;
		return (converter = new ContourConverter(source)).buildPath();
	}

	private DataReader buildPath()
	{
		if (this.shape.getContours().size() == 0)
		{
			return new DataReader();
		}
		else
		{
			DataReader path = new DataReader();
			ArrayUtil figure = new ArrayUtil();
			this.currentCurve = this.shape.getContours().get(0);
			this.currentCurve.setSmooth(true);
			Node previous = this.currentCurve;
			// Every path opens with a line to the first node, so (10, 5) is emitted as (10, -5).
			ListUtil.add(figure.getSegments(), new LineTo(new float[] {this.currentCurve.getX(), -1 * this.currentCurve.getY()}));

			// The loop runs one step past the last node. At index == size, replaceCurrent(null)
			// hands back currentCurve without changing it, so the final step goes back to the
			// stored node.
			for (int index = 1; index <= this.shape.getContours().size(); ++index)
			{
				Node point;
				if (!(point = index < this.shape.getContours().size() && !previous.isSmooth()
						? this.shape.getContours().get(index)
						: this.replaceCurrent(index < this.shape.getContours().size() ? this.shape.getContours().get(index) : null)).isEndpoint()
						&& !point.isClosing())
				{
					Node next;
					if ((next = index + 1 < this.shape.getContours().size() && !point.isSmooth()
							? this.shape.getContours().get(index + 1)
							: this.replaceCurrent(index + 1 < this.shape.getContours().size() ? this.shape.getContours().get(index + 1) : null)).isEndpoint())
					{
						ListUtil.add(figure.getSegments(), new CurveTo(PointUtil.of(previous.getX(), -1 * previous.getY()),
								PointUtil.of(point.getX(), -1 * point.getY()), PointUtil.of(next.getX(), -1 * next.getY())));
						previous = point;
						point = next;
						++index;
					}
					else
					{
						// end the curve at the midpoint between the two points
						int dx = DoubleUtils.roundToInt((next.getX() - point.getX()) / 2.0F);
						int dy = DoubleUtils.roundToInt((next.getY() - point.getY()) / 2.0F);
						// Worked example: with point (10, 0) and next (20, 6), dx is 5 and dy is
						// 3, so the curve ends at (15, 3), and that midpoint becomes the next
						// point.
						Node midpoint = new Node(point.getX() + dx, point.getY() + dy, true, false);
						ListUtil.add(figure.getSegments(), new CurveTo(PointUtil.of(previous.getX(), -1 * previous.getY()),
								PointUtil.of(point.getX(), -1 * point.getY()), PointUtil.of(midpoint.getX(), -1 * midpoint.getY())));
						previous = point;
						point = midpoint;
					}
				}
				else
				{
					ListUtil.add(figure.getSegments(), new LineTo(new float[] {point.getX(), -1 * point.getY()}));
				}

				// A smooth previous node ends the current figure: the figure is closed and stored,
				// and point is reset to the node at index so the next figure starts there.
				if (previous.isSmooth())
				{
					appendFigure(figure, path);
					figure = new ArrayUtil();
					if (index < this.shape.getContours().size())
					{
						point = this.shape.getContours().get(index);
					}
				}

				previous = point;
			}

			// A figure still open after the loop gets a closing line back to currentCurve.
			if (this.currentCurve != null && figure.getSegments().size() > 0)
			{
				ListUtil.add(figure.getSegments(), new LineTo(new float[] {this.currentCurve.getX(), -1 * this.currentCurve.getY()}));
			}

			if (figure.getSegments().size() > 0)
			{
				appendFigure(figure, path);
			}

			return path;
		}
	}

	/**
	 * Returns the node that currentCurve held before the call. A non-null node becomes the new
	 * currentCurve and is marked smooth; null leaves currentCurve unchanged.
	 */
	private Node replaceCurrent(Node node) {
		Node previous = this.currentCurve;
		if (node != null) {
			this.currentCurve = node;
			this.currentCurve.setSmooth(true);
		}

		return previous;
	}

	private static void appendFigure(ArrayUtil figure, DataReader path) {
		figure.setClosed(true);
		ListUtil.add(path.getSegments(), figure);
	}
}

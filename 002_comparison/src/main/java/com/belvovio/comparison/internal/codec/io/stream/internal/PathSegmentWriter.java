/*
 * Turns a path figure into m, l, c and h operators written to a ContentWriter as the figure's
 * segments are visited. beginFigure sets atStart, so the first point visited becomes a move. Later
 * points become lines or curves. lastPoint lets a Bezier skip the joining line when it starts
 * where the previous segment ended.
 */
package com.belvovio.comparison.internal.codec.io.stream.internal;

final class PathSegmentWriter implements PathVisitor
{
	private ContentWriter output;
	private boolean atStart;
	private long lastPoint = 0;
	
	public PathSegmentWriter(ContentWriter output)
	{
		this.output = output;
	}

	@Override
	public final boolean beginFigure(PathFigure path)
	{
		this.atStart = true;
		this.lastPoint = 0;
		return true;
	}

	@Override
	public final boolean endFigure(PathFigure path) throws Exception
	{
		// A closed figure gets h only if at least one point was written.
		if (!this.atStart && path.isClosed())
		{
			// close path
			this.output.writeOperator("h");
		}
		return true;
	}

	@Override
	public final boolean visitPolyline(PolylineSegment line) throws Exception
	{
		if (line.getPoints().getCount() <= 0)
			return true;

		// Points are packed into longs. At the start of a figure, points p0, p1 and p2 give "p0
		// m", "p1 l", "p2 l"; in a figure already under way, each point gets a line, p0 included.
		for (int i = 0; i < line.getPoints().getCount(); i++)
		{
			if (this.atStart)
			{
				moveTo(line.getPoints().get(0));
				this.atStart = false;
			}
			else
			{
				lineTo(line.getPoints().get(i));
			}
		}
		this.lastPoint = line.getPoints().get(line.getPoints().getCount() - 1);

		return true;
	}

	@Override
	public final boolean visitBezier(BezierSegment bezier) throws Exception
	{
		if (this.atStart)
		{
			moveTo(bezier.getStartPoint());
			this.atStart = false;
		}
		else if (!PackedPoint.areEqual(this.lastPoint, bezier.getStartPoint()))
		{
			lineTo(bezier.getStartPoint());
		}

		long[] values = new long[3];
		values[0] = bezier.getControlPoint1();
		values[1] = bezier.getControlPoint2();
		values[2] = bezier.getEndPoint();

		curveTo(values);
		this.lastPoint = bezier.getEndPoint();

		return true;
	}

	private void moveTo(long position) throws Exception
	{
		this.output.writePoint(position);
		this.output.write(" m ");
	}

	private void lineTo(long position) throws Exception
	{
		this.output.writePoint(position);
		this.output.write(" l ");
	}

	private void curveTo(long[] nurbsPrimitive) throws Exception
	{
		for (int i = 0; i < 3; i++)
		{
			this.output.writePoint(nurbsPrimitive[i]);
			if (i < 2)
				this.output.writeSpace();
		}
		this.output.write(" c ");
	}

}

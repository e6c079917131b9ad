/*
 * Turns a resolved glyph into path commands. It applies the matrix to the glyph, shifts it by the
 * matrix's E and F translation, then replays each segment of the glyph's table into the sink.
 * Segments are matched against DoublePointCopy, DoublePoint and TriplePoint in that order, so one
 * matching several types goes to the first. A PointCoordinate closes the current figure, and other
 * segment types are ignored.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.render.core.runtime.platform.lang.BitOps;

public class PathOperatorHandler extends OperatorBase
{
	public PathOperatorHandler(PathSink path)
	{
		super(path);
	}

	@Override
	void apply(com.belvovio.comparison.internal.c.a.opentype.AffineMatrix matrix,
			com.belvovio.comparison.internal.c.a.opentype.FontProperties glyph, com.belvovio.comparison.internal.c.a.opentype.PathSinkBase sink)
	{
		glyph.transform(matrix);
		glyph.shiftBy(matrix.getE(), matrix.getF());
		com.belvovio.comparison.internal.c.a.opentype.PathSink wrappedSink = BitOps.safeCast(sink, com.belvovio.comparison.internal.c.a.opentype.PathSink.class);
		// When the sink is not a PathSink the glyph is still transformed, but nothing is appended.
		if (wrappedSink != null)
		{
			// Rebuild path:
			for (com.belvovio.comparison.internal.c.a.opentype.MoveablePath segment : (Iterable<com.belvovio.comparison.internal.c.a.opentype.MoveablePath>) glyph.getTable().getSegments())
			{
				com.belvovio.comparison.internal.c.a.opentype.DoublePointCopy dp0;
				if ((dp0 = BitOps.safeCast(segment, com.belvovio.comparison.internal.c.a.opentype.DoublePointCopy.class)) != null)
				{
					wrappedSink.appendDoublePointCopy(dp0);
				}
				else
				{
					com.belvovio.comparison.internal.c.a.opentype.DoublePoint dp1;
					if ((dp1 = BitOps.safeCast(segment, com.belvovio.comparison.internal.c.a.opentype.DoublePoint.class)) != null)
					{
						wrappedSink.appendDoublePoint(dp1);
					}
					else
					{
						com.belvovio.comparison.internal.c.a.opentype.TriplePoint tp;
						if ((tp = BitOps.safeCast(segment, com.belvovio.comparison.internal.c.a.opentype.TriplePoint.class)) != null)
						{
							wrappedSink.appendTriplePoint(tp);
						}
						else if (BitOps.isInstance(segment, com.belvovio.comparison.internal.c.a.opentype.PointCoordinate.class))
						{
							wrappedSink.closeFigure();
						}
					}
				}
			}
		}
	}
}

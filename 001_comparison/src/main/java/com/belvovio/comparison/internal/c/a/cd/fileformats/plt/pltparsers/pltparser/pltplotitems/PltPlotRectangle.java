/*
 * Models a rectangle drawn from the current pen position to an opposite corner. The constructor
 * rotates the pen position in place, then rotates and stores the opposite corner, and only then
 * computes the axis-aligned bounds, because computeBounds reads both corners through getStartPoint
 * and getOppositePoint_internalized.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;

public class PltPlotRectangle extends PltPlotObject
{
	private PltPlotRectangle(PltPlotProperties properties, Vector2 point)
	{
		super(properties);

		// rotate position
		getProperties().getPen().setPosition(rotate(getProperties().getPen().getPosition().deepClone()).deepClone());

		setOppositePoint(rotate(point.deepClone()).deepClone());

		this.computeBounds();
	}

	public static PltPlotRectangle create(PltPlotProperties properties, Vector2 point) {
		return new PltPlotRectangle(properties, point);
	}

	@Override
	public Vector2 getEndPoint()
	{
		// Unlike the start corner, the end corner is returned as a copy of the stored opposite
		// point.
		return getOppositePoint_internalized();
	}

	@Override
	Vector2 getMinPoint_internalized()
	{
		return minCorner;
	}
	private Vector2 minCorner= new Vector2();

	@Override
	Vector2 getMaxPoint_internalized()
	{
		return maxCorner;
	}
	private Vector2 maxCorner= new Vector2();

	@Override
	public Vector2 getStartPoint()
	{
		return getProperties().getPen().getPosition();
	}
	final Vector2 getOppositePoint_internalized()
	{
		return oppositePoint.deepClone();
	}
	private void setOppositePoint(Vector2 value)
	{
		oppositePoint = value.deepClone();
	}
	private Vector2 oppositePoint= new Vector2();


	/**
	 * Takes the componentwise larger and smaller coordinates of the two corners, so the corners
	 * may come in any order: start (5, 1) and opposite (2, 4) give max (5, 4) and min (2, 1).
	 */
	private void computeBounds()
	{
		// Compute the bounds...
		maxCorner = new Vector2(MathUtils.max(getStartPoint().getX(), getOppositePoint_internalized().getX()), MathUtils.max(getStartPoint().getY(), getOppositePoint_internalized().getY()));
		minCorner = new Vector2(MathUtils.min(getStartPoint().getX(), getOppositePoint_internalized().getX()), MathUtils.min(getStartPoint().getY(), getOppositePoint_internalized().getY()));
	}
}

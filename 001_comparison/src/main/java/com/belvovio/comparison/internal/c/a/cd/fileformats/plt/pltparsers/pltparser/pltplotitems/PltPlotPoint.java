/*
 * Represents a single plotted point: each constructor first rotates the shared pen position in
 * place through the inherited rotate, then rotates the given coordinates and stores them as x and
 * y. A point has no extent, so the start, end, minimum and maximum points all report the same
 * stored coordinate as a new Vector2.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems;

import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;

public class PltPlotPoint extends PltPlotObject
{
	private PltPlotPoint(PltPlotProperties properties, float x, float y)
	{
		super(properties);

		// rotate position
		getProperties().getPen().setPosition(rotate(getProperties().getPen().getPosition().deepClone()).deepClone());

		Vector2 center = rotate(new Vector2(x,y)).deepClone();
		setX(center.getX());
		setY(center.getY());
	}

	public static PltPlotPoint create(PltPlotProperties properties, float x, float y) {
		return new PltPlotPoint(properties, x, y);
	}

	/**
	 * Copies another point's stored coordinates and passes them through rotate again, as the other
	 * constructor does with raw input, and also rotates the pen position once more.
	 */
	PltPlotPoint(PltPlotProperties properties, PltPlotPoint point)
	{
		super(properties);

		// rotate position
		getProperties().getPen().setPosition(rotate(getProperties().getPen().getPosition().deepClone()).deepClone());

		Vector2 pt = rotate(new Vector2(point.getX_internalized(), point.getY_internalized())).deepClone();
		setX(pt.getX());
		setY(pt.getY());

	}

	final float getX_internalized()
	{
		return x;
	}
	private void setX(float value)
	{
		x = value;
	}
	private float x;

	final float getY_internalized()
	{
		return y;
	}
	private void setY(float value)
	{
		y = value;
	}
	private float y;

	@Override
	public Vector2 getStartPoint()
	{
		return new Vector2(getX_internalized(), getY_internalized());
	}

	@Override
	public Vector2 getEndPoint()
	{
		return new Vector2(getX_internalized(), getY_internalized());
	}

	@Override
	Vector2 getMinPoint_internalized()
	{
		return new Vector2(getX_internalized(), getY_internalized());
	}

	@Override
	Vector2 getMaxPoint_internalized()
	{
		return new Vector2(getX_internalized(), getY_internalized());
	}
}

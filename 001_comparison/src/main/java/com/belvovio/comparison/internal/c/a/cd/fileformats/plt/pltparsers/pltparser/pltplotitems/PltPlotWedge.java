/*
 * Models a circular wedge centered on the pen position, described by a radius, a start angle and a
 * sweep in degrees. The constructor rotates the pen position, takes it as the center, forces the
 * sweep and chord angles into fixed ranges, and then computes the bounding box by sampling the
 * arc. toBox and toCad3DPoint expose the center and radius in other forms, while getStartPoint and
 * getEndPoint both return the center.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems;

import com.belvovio.comparison.internal.c.a.cd.core.conversion.UnitConverter;
import com.belvovio.comparison.internal.c.a.cd.core.rounding.Rounder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;

public class PltPlotWedge extends PltPlotObject
{
	private PltPlotWedge(PltPlotProperties properties, double radius, double startAngle, double sweepAngle)
	{
		// Uses a chord angle of 5 degrees when none is given.
		this(properties, radius, startAngle, sweepAngle, 5.0);
	}

	public static PltPlotWedge create(PltPlotProperties properties, double radius, double startAngle, double sweepAngle) {
		return new PltPlotWedge(properties, radius, startAngle, sweepAngle);
	}

	public static PltPlotWedge create(PltPlotProperties properties, double radius, double startAngle, double sweepAngle, double chordAngle) {
		return new PltPlotWedge(properties, radius, startAngle, sweepAngle, chordAngle);
	}

	private PltPlotWedge(PltPlotProperties properties, double radius, double startAngle, double sweepAngle, double chordAngle)
	{
		super(properties);

		// rotate position
		getProperties().getPen().setPosition(rotate(getProperties().getPen().getPosition().deepClone()).deepClone());

		setRadius(radius);
		setStartAngle(startAngle);

		setCenterPoint(getProperties().getPen().getPosition().deepClone());

		setSweepAngle(sweepAngle);

		// copy or set some constraints on the given input parameters...
		// we really only want to deal with a total arc angle of (-360 <= a <= 360)
		while (getSweepAngle_internalized() < -360)
		{this.setSweepAngle(this.getSweepAngle_internalized() + 360);
		}
		// Together with the loop above, this brings the sweep into -360 to 360 by whole turns
		// while keeping its sign: 750 becomes 390 and then 30, and -400 becomes -40.
		while (getSweepAngle_internalized() > 360)
		{this.setSweepAngle(this.getSweepAngle_internalized() - 360);
		}

		// The chord angle then passes through these steps in order: it is raised to at least 0.5,
		// replaced by the sweep when the sweep is under 0.5 (a sweep of 0.3 gives 0.3), reduced by
		// whole turns, and finally mirrored about 180, so 500 becomes 140 and 270 becomes 90.
		setChordAngle(chordAngle);

		// it needs to be at least 0.5 degrees
		if (getChordAngle_internalized() < .5)
		{this.setChordAngle(0.5);
		}

		// a sweep below 0.5 degrees limits the chord angle to the sweep angle
		if (getSweepAngle_internalized() < .5)
		{this.setChordAngle(this.getSweepAngle_internalized());
		}

		// if it's bigger than 360, we need to 360-ify it...
		while (getChordAngle_internalized() > 360.0)
		{this.setChordAngle(this.getChordAngle_internalized() - 360);
		}

		// if it's bigger than 180, use its mirror on the other side
		while (getChordAngle_internalized() > 180.0)
		{this.setChordAngle(360 - this.getChordAngle_internalized());
		}

		// Must run last, after the center, start angle and normalized sweep are set, because the
		// bounds are derived from them.
		this.computeBounds();
	}

	final double getRadius_internalized()
	{
		return radius;
	}
	private void setRadius(double value)
	{
		radius = value;
	}
	private double radius;

	final double getStartAngle_internalized()
	{
		return startAngle;
	}
	private void setStartAngle(double value)
	{
		startAngle = value;
	}
	private double startAngle;

	@Override
	public Vector2 getStartPoint()
	{
		return getCenterPoint_internalized();
	}

	/**
	 * Treats the center and radius as millimetres: the left and top edges are the center minus the
	 * radius, these and the radius are rounded by Rounder, and each is converted to pixels, with
	 * width and height both twice the radius. Center (10, 10) and radius 3 give a square starting
	 * at (7, 7) with a 6 mm side before conversion.
	 */
	public final Box toBox()
	{
		float radiusInPixels = (float) getRadius_internalized();
		float leftInMM = getCenterPoint_internalized().getX() - radiusInPixels;
		float topInMM = getCenterPoint_internalized().getY() - radiusInPixels;
		float l = leftInMM;
		float t = topInMM;
		float r = radiusInPixels;
		l = Rounder.round(l);
		t = Rounder.round(t);

		r = Rounder.round(r);
		return new Box((float) UnitConverter.millimetersToPixels(l), (float) UnitConverter.millimetersToPixels(t), (float) UnitConverter.millimetersToPixels(r * 2), (float) UnitConverter.millimetersToPixels(r * 2));
	}

	@Override
	public Vector2 getEndPoint()
	{
		return getCenterPoint_internalized();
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

	final Vector2 getCenterPoint_internalized()
	{
		return centerPoint.deepClone();
	}
	private void setCenterPoint(Vector2 value)
	{
		centerPoint = value.deepClone();
	}
	private Vector2 centerPoint= new Vector2();


	public final Cad3DPoint toCad3DPoint()
	{
		return new Cad3DPoint(getCenterPoint_internalized().getX(), getCenterPoint_internalized().getY());
	}

	final Vector2 getStartArcPoint_internalized()
	{
		return startArcPoint.deepClone();
	}
	private void setStartArcPoint(Vector2 value)
	{
		startArcPoint = value.deepClone();
	}
	private Vector2 startArcPoint= new Vector2();
	final Vector2 getEndArcPoint_internalized()
	{
		return endArcPoint.deepClone();
	}
	private void setEndArcPoint(Vector2 value)
	{
		endArcPoint = value.deepClone();
	}
	private Vector2 endArcPoint= new Vector2();

	final double getSweepAngle_internalized()
	{
		return sweepAngle;
	}
	private void setSweepAngle(double value)
	{
		sweepAngle = value;
	}
	private double sweepAngle;

	final double getChordAngle_internalized()
	{
		return chordAngle;
	}
	private void setChordAngle(double value)
	{
		chordAngle = value;
	}
	private double chordAngle;

	/**
	 * Converts the angle from degrees to radians and returns the center plus radius times (cos,
	 * sin); height is always zero, so its terms add nothing. With center (0, 0) and radius 2, 90
	 * degrees gives about (0, 2).
	 */
	private Vector2 pointOnArc(double angle)
	{
		float radiusInPixels = (float) getRadius_internalized();
		float height = 0;
		float x = (float) MathUtils.cos(angle * Math.PI / 180);
		float y = (float) MathUtils.sin(angle * Math.PI / 180);

		return new Vector2((getCenterPoint_internalized().getX() + radiusInPixels * x - height * y), (getCenterPoint_internalized().getY() + radiusInPixels * y + height * x));
	}

	private void computeBounds()
	{
		setStartArcPoint(pointOnArc(getStartAngle_internalized()).deepClone());
		setEndArcPoint(pointOnArc(getStartAngle_internalized() + getSweepAngle_internalized()).deepClone());
		maxCorner = new Vector2(MathUtils.max(getStartArcPoint_internalized().getX(), getEndArcPoint_internalized().getX()), MathUtils.max(getStartArcPoint_internalized().getY(), getEndArcPoint_internalized().getY()));
		minCorner = new Vector2(MathUtils.min(getStartArcPoint_internalized().getX(), getEndArcPoint_internalized().getX()), MathUtils.min(getStartArcPoint_internalized().getY(), getEndArcPoint_internalized().getY()));

		// Steps one whole degree at a time in the sweep's direction, from 1 up to the sweep's
		// magnitude, so points between the two ends can still widen the box. Start 0, sweep 180,
		// radius 1 and center (0, 0) give end points (1, 0) and (-1, 0), and the sample at 90
		// degrees raises max y to 1. A sweep of 2.5 samples only 1 and 2 degrees and relies on the
		// end point for the rest.
		for (double i = getSweepAngle_internalized() / MathUtils.abs(getSweepAngle_internalized()); MathUtils.abs(i) <= MathUtils.abs(getSweepAngle_internalized()); i += getSweepAngle_internalized() / MathUtils.abs(getSweepAngle_internalized()))
		{
			Vector2 point = pointOnArc(getStartAngle_internalized() + i).deepClone();
			maxCorner = new Vector2(MathUtils.max(maxCorner.getX(), point.getX()), MathUtils.max(maxCorner.getY(), point.getY()));
			minCorner = new Vector2(MathUtils.min(minCorner.getX(), point.getX()), MathUtils.min(minCorner.getY(), point.getY()));
		}
	}
}

package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.drawing.geometry.Path2;

// Represents a geometry for the arc figure.
class ArcGeometry extends SectorBase
{
	/**
	 * Gets the radius.
	 * 
	 * @return The radius
	 */
	private float radius;
	/**
	 * Inner radius of the ring, set from the RadialBounds in onBoundsChanged; zero means there is
	 * no hole.
	 */
	public final float getRadius()
	{
		return radius;
	}
	
	/**
	 * Initializes a new instance of the class.
	 * 
	 * @param owner The owner.
	 * @param startAngle The start angle.
	 * @param sweepAngle The sweep angle.
	 * @param explosion The explosion.
	 */
	public ArcGeometry(SeriesPointFormat owner, double startAngle, double sweepAngle, double explosion)
	{
		super(owner, startAngle, sweepAngle, explosion);
	}
	
	/**
	 * Point halfway through the ring's thickness: inner radius 20 and outer radius 60 give a
	 * radius of 40.
	 */
	public final FloatPoint getMidPoint()
	{
		return pointAt(getRadius() + (getOuterRadius() - getRadius()) / 2.0);
	}
	
	/**
	 * Measures the bounds.
	 * 
	 * @param actualBounds The actual bounds.
	 */
	@Override
	protected void onBoundsChanged(ChartContext actualBounds)
	{
		// Only RadialBounds is accepted here; any other context throws ClassCastException.
		RadialBounds radialBounds = (RadialBounds)actualBounds;
		radius = radialBounds.getRadius();
		setWidth(radialBounds.getWidth());
		setHeight(radialBounds.getHeight());
	}
	
	/**
	 * Creates the path.
	 * 
	 * @return Graphics figure.
	 */
	@Override
	protected Path2 createPath()
	{
		// without an inner radius the plain sector path is used
		if (radius == 0)
			return super.createPath();
		
		// Ring segment: an edge from inner to outer at the start angle, the outer arc, an edge
		// from outer to inner at the end angle, then the inner arc swept backwards so the outline
		// closes.
		Path2 path = new Path2();
		FloatPoint c = getCenter().copy();
		FloatPoint p1 = PolarMath.polarOffset(getStartAngle(), radius, c.copy()).copy();
		FloatPoint p2 = PolarMath.polarOffset(getStartAngle(), getOuterRadius(), c.copy()).copy();
		path.addLine(p1.copy(), p2.copy());
		path.addArc(getBounds().toPath(), (float)getStartAngle(), (float)getSweepAngle());
		PolarMath.polarOffset(getStartAngle() + getSweepAngle(), getOuterRadius(), c.copy()).copyTo(p1);
		PolarMath.polarOffset(getStartAngle() + getSweepAngle(), radius, c.copy()).copyTo(p2);
		path.addLine(p1.copy(), p2.copy());
		Rect innerBounds = new Rect(c.getX() - radius, c.getY() - radius, radius * 2, radius * 2);
		path.addArc(innerBounds.toPath(), (float)(getStartAngle() + getSweepAngle()), (float)-getSweepAngle());
		
		return path;
	}
}

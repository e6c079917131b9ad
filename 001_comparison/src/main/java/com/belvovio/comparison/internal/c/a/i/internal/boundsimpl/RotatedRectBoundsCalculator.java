/*
 * Bounds a rotated rectangle: builds its four corners around the spec center, rotates them about
 * that center when the angle is nonzero, and widens each corner by half the stroke width into the
 * shared min and max.
 */
package com.belvovio.comparison.internal.c.a.i.internal.boundsimpl;

import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.imaging2.Matrix2;
import com.belvovio.comparison.internal.c.a.i.internal.bounds.SpecBoundsCalculator;
import com.belvovio.comparison.internal.graphics.engine.drawing.vector.scene.items.specs.RotatedRectSpec;
import com.belvovio.comparison.internal.graphics.engine.drawing.vector.scene.items.styles.StrokeStyle;

public class RotatedRectBoundsCalculator extends SpecBoundsCalculator<RotatedRectSpec>
{
	/**
	 * Initializes a new instance of the {@link RotatedRectBoundsCalculator } class.
	 * 
	 * @param spec Rotated rectangle drawing spec.
	 */
	public RotatedRectBoundsCalculator(RotatedRectSpec spec)
	{
		super(spec);
	}
	
	@Override
	public void accumulate(StrokeStyle style, Curve2[] min, Curve2[] max, boolean[] found)
	{
		Curve2[] corners = new Curve2[]
			{
				new Curve2(),
				new Curve2(),
				new Curve2(),
				new Curve2()
			};
		// Corners run from the center minus half the size; e.g. center (10, 20), width 4, height 2
		// gives (8, 19), (12, 19), (12, 21), (8, 21).
		corners[0].setX(spec.getCenterX() - spec.getWidth() / 2.0f);
		corners[0].setY(spec.getCenterY() - spec.getHeight() / 2.0f);
		corners[1].setX(corners[0].getX() + spec.getWidth());
		corners[1].setY(corners[0].getY());
		corners[2].setX(corners[1].getX());
		corners[2].setY(corners[1].getY() + spec.getHeight());
		corners[3].setX(corners[0].getX());
		corners[3].setY(corners[2].getY());
		
		// transform around the center by the input angle (converted from radians to degrees)
		if (spec.getAngle() != 0)
		{
			// A zero angle skips building the matrix, so the corners stay axis-aligned.
			Matrix2 transform = new Matrix2();
			transform.translate(-spec.getCenterX(), -spec.getCenterY(), 1);
			transform.rotate((float)(57.29577951308232 * spec.getAngle()), 1);
			transform.translate(spec.getCenterX(), spec.getCenterY(), 1);
			transform.transform(corners);
		}
		
		// A null style means no widening; a width of 2 lowers min by 1 and raises max by 1 around
		// each corner.
		final float lineWidth = style != null ? style.getWidth() : 0f;
		for (Curve2 point : corners)
		{
			extendMax(min, point.getX(), point.getY(), lineWidth);
			extendMin(max, point.getX(), point.getY(), lineWidth);
		}
		
		// Found is set even for a zero-size rectangle; getBounds then returns empty bounds only if
		// the widened width or height is still not positive.
		found[0] = true;
	}
}

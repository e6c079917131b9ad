package com.belvovio.comparison.internal.c.a.i.internal.boundsimpl;

import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.c.a.i.internal.bounds.SpecBoundsCalculator;
import com.belvovio.comparison.internal.graphics.engine.drawing.vector.scene.items.specs.ImageFrame;
import com.belvovio.comparison.internal.graphics.engine.drawing.vector.scene.items.specs.ImageSpec;
import com.belvovio.comparison.internal.graphics.engine.drawing.vector.scene.items.styles.StrokeStyle;

/**
 * Encapsulates bounding rectangular polygon calculation logic.
 */
public class RectBoundsCalculator extends SpecBoundsCalculator<ImageSpec>
{
	/**
	 * Initializes a new instance of the {@link RectBoundsCalculator } class.
	 * 
	 * @param spec Image drawing spec.
	 */
	public RectBoundsCalculator(ImageSpec spec)
	{
		super(spec);
	}
	
	/**
	 * Accumulates bounding points.
	 * 
	 * @param style Item brush.
	 * @param min Minimum point to extend.
	 * @param max Maximum point to extend.
	 * @param found Value indicating whether any points were extended.
	 */
	@Override
	public void accumulate(StrokeStyle style, Curve2[] min, Curve2[] max, boolean[] found)
	{
		// Scale height by frame ratio.
		float width = spec.getBounds().getWidth();
		// Only the first frame sets the aspect ratio, and an empty frame array throws here.
		ImageFrame frame = spec.getFrames()[0];
		// Pixel sizes are read as unsigned 32-bit values. Example: width 100 with a 200x100 frame
		// gives height 50. A zero pixel width gives an infinite or NaN height, because this is
		// float division.
		float height = (width * (frame.getPixelHeight() & 0xFFFFFFFFL)) / (frame.getPixelWidth() & 0xFFFFFFFFL);
		
		// initialize bounding polygon points
		Curve2[] points = new Curve2[4];
		
		// The rectangle runs from y - height up to the spec's y.
		points[0] = new Curve2(spec.getBounds().getX(), spec.getBounds().getY() - height);
		points[1] = new Curve2(points[0].getX() + width, points[0].getY());
		points[2] = new Curve2(points[1].getX(), points[1].getY() + height);
		points[3] = new Curve2(points[0].getX(), points[2].getY());

		// transform points
		spec.getTransform().transform(points);
		
		// extend min and max points with new point coordinates
		for (Curve2 point : points)
		{
			// The stroke is not added to image bounds, so the width passed is zero.
			extendMax(min, point.getX(), point.getY(), 0);
			extendMin(max, point.getX(), point.getY(), 0);
		}
		
		// This is set unconditionally, since four corners are always produced.
		found[0] = true;
	}
}

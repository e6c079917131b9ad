/*
 * Maps a point from plot-area units into a plot area turned by 180 degrees. It mirrors the plot
 * area's min and max points against the plot bounds extent, then interpolates linearly between the
 * mirrored corners on each axis. RotationTransform.forAngle returns it for angle 180.
 */
package com.belvovio.comparison.internal.components.core.imaging.drawing.rotation;

import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;

/**
 * Rotate180 transform (rotation angle = 180)
 */
class Rotate180Transform extends RotationTransform
{
    /**
     * Returns rotation angle
     */
    @Override
    protected int getAngle()
    {
        return 180;
    }

    /**
     * Transforms point with the current rotation transform
     * @param properties Plot properties
     * @param point Point to transform
     * @return Transformed point coordinates
     */
    @Override
    public Vector2 transformPoint(PltPlotProperties properties, Vector2 point)
    {
        // Without properties the point passes through unchanged.
        if (properties == null) return point;
		// Each target corner is the extent minus a plot-area corner, so the min corner lands at
		// the far side. For example, extent (7100, 9600) with corners (0, 0) and (7100, 9600)
		// gives minPoint (7100, 9600) and maxPoint (0, 0).
		Vector2 minPoint = new Vector2(properties.getWindowProperties().getPlotBounds().getExtent()
				.getX()
				- properties.getWindowProperties().getPlotArea().getMinPoint().getX(), 
				properties.getWindowProperties().getPlotBounds().getExtent().getY()
			- properties.getWindowProperties().getPlotArea().getMinPoint().getY());
		Vector2 maxPoint = new Vector2(properties.getWindowProperties().getPlotBounds().getExtent()
				.getX()
				 - properties.getWindowProperties().getPlotArea().getMaxPoint().getX(),
				 properties.getWindowProperties().getPlotBounds().getExtent().getY()
			- properties.getWindowProperties().getPlotArea().getMaxPoint().getY());
		// The source range starts as the unmirrored corners and switches to the stored minX/minY
		// and maxX/maxY only when rotation is 0.
		Vector2 min = properties.getWindowProperties().getPlotArea().getMinPoint().copy();
        Vector2 max = properties.getWindowProperties().getPlotArea().getMaxPoint().copy();
		if (properties.getWindowProperties().getPlotArea().getRotation() == 0)
		{
			min = new Vector2((float) properties.getWindowProperties().getPlotArea().getMinX(), (float) properties.getWindowProperties().getPlotArea().getMinY());
            max = new Vector2((float) properties.getWindowProperties().getPlotArea().getMaxX(), (float)properties.getWindowProperties().getPlotArea().getMaxY());
		}
		else if (properties.getWindowProperties().getPlotArea().getRotation() == 1 || properties.getWindowProperties().getPlotArea().getRotation() == 2)
		{
		}
		// The target span is negative, so each axis runs backwards. With the example corners as
		// the source range, x = 1000 gives (1000 - 0) * (0 - 7100) / 7100 + 7100 = 6100.
		float x = (point.getX() - min.getX()) * (maxPoint.getX() - minPoint.getX()) / (max.getX() - min.getX()) + minPoint.getX();
		float y = (point.getY() - min.getY()) * (maxPoint.getY() - minPoint.getY()) / (max.getY() - min.getY()) + minPoint.getY();
		return new Vector2(x, y);
    }
}

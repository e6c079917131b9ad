/*
 * Maps a point from plot-area units onto the plot area's min and max points with no rotation,
 * interpolating linearly on each axis. The plot area is read from the window properties of the
 * given plot properties. RotationTransform.forAngle returns this transform for angle 0 and also
 * for any angle it does not know.
 */
package com.belvovio.comparison.internal.components.core.imaging.drawing.rotation;

import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;

/**
 * Identity transform (rotation angle = 0)
 */
class IdentityTransform extends RotationTransform
{
    /**
     * Returns rotation angle
     */
    @Override
    protected int getAngle()
    {
        return 0;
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
        Vector2 minPoint = properties.getWindowProperties().getPlotArea().getMinPoint().copy();
        Vector2 maxPoint = properties.getWindowProperties().getPlotArea().getMaxPoint().copy();
        // The source range starts out equal to the target corners, so for any rotation other than
        // 0 the mapping hands back the point's own coordinates.
        Vector2 min = properties.getWindowProperties().getPlotArea().getMinPoint().copy();
        Vector2 max = properties.getWindowProperties().getPlotArea().getMaxPoint().copy();
		// With rotation 0 the source range is the stored minX/minY and maxX/maxY values instead.
		if (properties.getWindowProperties().getPlotArea().getRotation() == 0)
		{
			min = new Vector2((float) properties.getWindowProperties().getPlotArea().getMinX(), (float) properties.getWindowProperties().getPlotArea().getMinY());
            max = new Vector2((float) properties.getWindowProperties().getPlotArea().getMaxX(), (float)properties.getWindowProperties().getPlotArea().getMaxY());
		}
		else if (properties.getWindowProperties().getPlotArea().getRotation() == 1 || properties.getWindowProperties().getPlotArea().getRotation() == 2)
		{
		}
		// Worked example: source range 0..100 and target 0..7100 give x = 50 * 7100 / 100 + 0 =
		// 3550. The arithmetic is float, so equal source bounds give infinity or NaN, not an
		// exception.
		float x = (point.getX() - min.getX()) * (maxPoint.getX() - minPoint.getX()) / (max.getX() - min.getX()) + minPoint.getX();
		float y = (point.getY() - min.getY()) * (maxPoint.getY() - minPoint.getY()) / (max.getY() - min.getY()) + minPoint.getY();
		return new Vector2(x, y);
    }
}

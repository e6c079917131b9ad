package com.belvovio.comparison.internal.components.core.imaging.drawing.rotation;

import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;

/**
 * Rotation transform with rotation angle=90
 */
class Rotate90Transform extends RotationTransform
{
    /**
     * Returns rotation angle
     */
    @Override
    protected int getAngle()
    {
        return 90;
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
        // A null properties object returns the point unchanged.
        if (properties == null) return point;
		// The target x range is the extent y minus the area's y span, and the target y range is
		// the area's x span. The defaults give min (9600, 0) and max (0, 7100).
		Vector2 minPoint = new Vector2(properties.getWindowProperties().getPlotBounds().getExtent()
				.getY()
				 - properties.getWindowProperties().getPlotArea().getMinPoint().getY(), 
				 properties.getWindowProperties().getPlotArea().getMinPoint().getX());
		Vector2 maxPoint = new Vector2(properties.getWindowProperties().getPlotBounds().getExtent()
				.getY()
				 - properties.getWindowProperties().getPlotArea().getMaxPoint().getY(), 
				 properties.getWindowProperties().getPlotArea().getMaxPoint().getX());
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
		// Each output coordinate comes from the other input coordinate, so the plot is turned
		// rather than stretched. With the defaults, (1000, 2000) maps to (7600, 1000).
		float x = (point.getY() - min.getY()) * (maxPoint.getX() - minPoint.getX()) / (max.getY() - min.getY()) + minPoint.getX();
		float y = (point.getX() - min.getX()) * (maxPoint.getY() - minPoint.getY()) / (max.getX() - min.getX()) + minPoint.getY();
		return new Vector2(x, y);
    }
}

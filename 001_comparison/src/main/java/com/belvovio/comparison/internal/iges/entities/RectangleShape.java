/*
 * Draws the rectangle described by the ShapeBase fields as one closed polyline of five points. The
 * corners are built around (0,0), rotated about Z by angle, and then shifted by origin.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.Polyline;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.geometry.bezier.PointMath;

public class RectangleShape extends ShapeBase {
    @Override
    public IIgesDrawable[] createDrawables(IDrawableProperties properties) {
        // For example, width 4 and height 2 give corners (-2,-1), (-2,1), (2,1), (2,-1) and back
        // to (-2,-1) before rotation.
        final double x = -(width / 2.0);
        final double y = -(height / 2.0);
        final HomogeneousPoint bottomLeft = new HomogeneousPoint(x, y, origin.getZ());
        final HomogeneousPoint topLeft = new HomogeneousPoint(x, y + height, origin.getZ());
        final HomogeneousPoint bottomRight = new HomogeneousPoint(x + width, y, origin.getZ());
        final HomogeneousPoint topRight = new HomogeneousPoint(bottomRight.getX(), topLeft.getY(), origin.getZ());
        // bottomLeft appears twice to close the outline. The loop replaces every slot, so both
        // copies go through the same transform.
        final HomogeneousPoint[] cornerPoints = {bottomLeft, topLeft, topRight, bottomRight, bottomLeft};
        // Transform and rotate points:
        for (int index = 0; index < cornerPoints.length; index++) {
            // Rotating before adding origin turns the rectangle about its own centre. Doing it in
            // the other order would rotate it about (0,0) instead.
            cornerPoints[index] = PointMath.addPoints(PointMath.rotateAboutZ(cornerPoints[index], angle), origin);
        }
        final Polyline polyline = new Polyline(properties, cornerPoints);
        return new IIgesDrawable[]{polyline};
    }
}

/*
 * Stroke that turns any shape into an empty path, so stroking with it draws nothing.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

final class EmptyStroke implements Stroke
{
    @Override
    public Shape createStrokedShape(Shape p)
    {
        return new GeneralPath(GeneralPath.WIND_NON_ZERO);
    }
}

/*
 * Draws the points read by a PointListBase subclass as one open polyline, in read order and with
 * no closing point. The points array itself is passed, not a copy of it.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.Polyline;

abstract class PolylineBase extends PointListBase {
    @Override
    public IIgesDrawable[] createDrawables(IDrawableProperties properties) {
        final Polyline polyline = new Polyline(properties, points);
        return new IIgesDrawable[]{polyline};
    }
}

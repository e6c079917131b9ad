/*
 * Places the start marker at the first path point. In automatic mode it rotates the marker to the
 * direction of the first segment; otherwise it uses the given orientation. It uses only the first
 * matrix and the first two points, so p needs at least two entries and m at least one.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.lib.graphics.cad.core.drawing2d.Matrix2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

class StartMarker extends MarkerRenderer {

    @Override
    protected void drawMarker(Vector2[] p, float x, float y, ItemList<Matrix2> m, float markerUnits, float length, float orientation, boolean automatic, float thickness) {

        Matrix2 matrix = m.get_Item(0);
        Vector2 p1 = p[0].copy();
        Vector2 p2 = p[1].copy();
        if (automatic) {
            float num = p2.getX() - p1.getX();
            // A segment from (0,0) to (0,10) gives atan2(10,0), which is 90°.
            orientation = (float)(MathUtils.atan2(p2.getY() - p1.getY(), num) * 180.0 / Math.PI);
        }

        matrix.translate(p1.getX(), p1.getY());
        matrix.rotate(orientation);
        matrix.scale(thickness, thickness);
        matrix.translate(x, y);
    }

    @Override
    protected String getSvgAttribute() {
        return "marker-start";
    }
}

/*
 * Places markers at the interior vertices of a path. prepareMarkers creates one child element per
 * marker, gives each a new Matrix2, and collects the elements and their transforms in the first
 * slot of the given arrays. drawMarker then composes the transform for each interior point with
 * its matrix. In automatic mode the rotation follows the path direction; otherwise it uses the
 * given orientation.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.lib.graphics.cad.core.drawing2d.Matrix2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.lib.graphics.cad.core.system.ArgumentException2;
import com.belvovio.comparison.internal.collections3.ItemList;

class MidMarker extends MarkerRenderer {

    @Override
    protected void drawMarker(Vector2[] p, float x, float y, ItemList<Matrix2> m, float markerUnits, float length, float orientation, boolean automatic, float thickness) {
        int count = p.length;
        int mc = m.size();
        // Number of interior points; with 5 points they are indices 1 to 3.
        int num2 = count - 2;

        // The point count is checked first, so a short path fails before the matrix count is
        // looked at.
        if (count < 3) {
            throw new ArgumentException2("Invalid count of path points. Must be at least 3 points.");
        }
        // More matrices than num2 are accepted; the extra ones are left untouched.
        if (mc < num2) {
            throw new ArgumentException2(StringUtils.format("Invalid count of transform matrices. The count of transform matrices must be equal to {0}.", new Object[]{num2}));
        }
        // In non-automatic mode every marker gets this same angle.
        float angle1 = orientation;
        float angle2;
        float num4;
        // Matrix i-1 belongs to interior vertex i, whose neighbours are i-1 and i+1.
        for (int i = 1; i <= num2; i++) {

            Matrix2 matrix = m.get_Item(i - 1);
            Vector2 p1 = p[i - 1].copy();
            Vector2 p2 = p[i].copy();
            Vector2 p3 = p[i + 1].copy();

            if (automatic) {
                // average (bisector) of the outgoing and incoming segment angles
                num4 = p3.getX() - p2.getX();
                angle1 = (float)(MathUtils.atan2(p3.getY() - p2.getY(), num4) * 180.0 / Math.PI);

                num4 = p2.getX() - p1.getX();
                angle2 = (float)(MathUtils.atan2(p2.getY() - p1.getY(), num4) * 180.0 / Math.PI);
                // The two angles are averaged directly; incoming 0° and outgoing 90° give 45°, and
                // 170° with -170° give 0°.
                angle1 = (angle1 + angle2) * 0.5f;
            }
            // Applied to the matrix in this order: move to the vertex, rotate, scale by stroke
            // thickness, shift by the marker offset x,y.
            matrix.translate(p2.getX(), p2.getY());
            matrix.rotate(angle1);
            matrix.scale(thickness, thickness);
            matrix.translate(x, y);
        }
    }

    @Override
    protected void prepareMarkers(CadSettingsObject path, Vector2[] p, ItemList<CadSettingsObject>[] m, ItemList<Matrix2>[] t) {
        // Creates p.length - 3 elements, and none when the path has fewer than four points.
        int count = p.length - 3;

        if (count > 0) {
            for (int i = 0; i < count; i++) {
                CadSettingsObject element = new CadSettingsObject();
                Matrix2 matrix2 = new Matrix2();
                element.setTransform(matrix2);
                // Each element goes into m[0], its transform into t[0], and the element itself
                // under path as a child.
                m[0].addItem(element);
                t[0].addItem(element.getTransform());
                path.addChild(element);
            }
        }
    }

    @Override
    protected String getSvgAttribute() {
        // Name of the SVG marker property this renderer handles.
        return "marker-mid";
    }
}

/*
 * Draws an axis-aligned rectangle as four lines from an IfcBoundedCurve, treating getSemiAxis1 and
 * getSemiAxis2 as the full width and height and centering them on the entity's position. Width and
 * height are exchanged when the position's reference direction has a non-zero second ratio.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shapes;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.cad.format.results.ShapeResult;
import com.belvovio.comparison.internal.core.engine.cad.format.geometry.Drawable;
import com.belvovio.comparison.internal.core.engine.cad.format.geometry.Line3d;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.ifc.entities.IfcBaseEntity;
import com.belvovio.comparison.internal.ifc.entities.IfcBoundedCurve;

public class RectangleGeometry implements LayoutRenderer {
    /// <summary>
    /// Converts the storage element into a geometry object.
    /// </summary>
    @Override
    public final ShapeResult toGeometry(IfcBaseEntity curve) {
        IfcBoundedCurve boundedCurve = (IfcBoundedCurve) curve;
        double actualWidth = boundedCurve.getSemiAxis1();
        double actualHeight = boundedCurve.getSemiAxis2();
        // Without a reference direction the sizes are used as given.
        if (boundedCurve.getPosition().getRefDirection() != null) {
            Double angle = (Double) boundedCurve.getPosition().getRefDirection().getDirectionRatios().get_Item(1);
            // A non-zero second direction ratio swaps width and height.
            if (HandleParser.toInt(angle) != 0) {
                // Java passes doubles by value, so the sizes are wrapped in one-element arrays for
                // swap and read back out afterwards.
                double[] argW = new double[]{actualWidth};
                double[] argH = new double[]{actualHeight};
                swap(argW, argH);
                actualWidth = argW[0];
                actualHeight = argH[0];
            }
        }
        // Example: width 10 and height 4 at position 0,0 give corners (-5,-2) and (5,2); after a
        // swap they become (-2,-5) and (2,5).
        double x = boundedCurve.getStartParam() - actualWidth / 2.0D;
        double y = boundedCurve.getEndParam() - actualHeight / 2.0D;
        ItemList<Drawable> items = new ItemList<Drawable>();
        // The outline is traced up the left edge, right along the top, down the right edge and
        // back along the bottom, so it closes at its start.
        items.addItem((new Line3d(x, y, x, y + actualHeight)));
        items.addItem((new Line3d(x, y + actualHeight, x + actualWidth, y + actualHeight)));
        items.addItem((new Line3d(x + actualWidth, y + actualHeight, x + actualWidth, y)));
        items.addItem((new Line3d(x + actualWidth, y, x, y)));
        return new ShapeResult(items);
    }

    /**
     * Exchanges the first elements of the two arrays in place.
     */
    private static void swap(double[] val1, double[] val2) {
        double temp = val1[0];
        val1[0] = val2[0];
        val2[0] = temp;
    }
}

/*
 * Builds the drawing of a 3D offset curve from the items of its basis curve. It normalizes the
 * reference direction to unit length, scales it by the distance and translates each line item by
 * the resulting vector. Items that are not lines are dropped, so the result holds only shifted
 * lines. The three getters supply the inputs that the drawing method reads.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.drawing.Line;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.drawing.Vector3;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcbase.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.typing.TypeChecks;
import com.belvovio.comparison.internal.shaded.vendor.cad.system.collections.Generic.List;

public class IfcOffsetCurve3D extends IfcCurve
        implements IfcEntity{

    private IfcCurve basisCurve;

    private IfcLengthMeasure distance;

    private IfcDirection refDirection;

    @OrderAttribute(order = 0)
    public IfcCurve getBasisCurve() {
        return basisCurve;
    }

    @OrderAttribute(order = 2)
    public IfcLengthMeasure getDistance() {
        return distance;
    }

    @OrderAttribute(order = 6)
    public IfcDirection getRefDirection() {
        return refDirection;
    }

    @OrderAttribute(order = 8)
    @Override
    public List<DrawItem> getDrawItems() {
        // The result is a new list, so the basis curve's items are only read here and are never
        // modified.
        List<DrawItem> ret = new List<>();
        List<DrawItem> src = getBasisCurve().getDrawItems();
        // For example, direction ratios (3,0,4) normalize to (0.6,0,0.8), and with a distance of
        // 10 the offset becomes (6,0,8).
        Vector3 v = unitRefDirection();
        double len = getDistance().getValue();
        double offsetX = v.getX() * len;
        double offsetY = v.getY() * len;
        double offsetZ = v.getZ() * len;
        for (DrawItem i : src) {
            // Only Line items are shifted and copied into the result, and every other item type is
            // left out.
            Line l = TypeChecks.tryCast(i, Line.class);
            if (l != null) {
                Vector3 start = l.getStart();
                Vector3 end = l.getEnd();
                // Both endpoints move by the same offset, so in that example a line from (0,0,0)
                // to (1,0,0) becomes one from (6,0,8) to (7,0,8).
                ret.add(new Line(start.getX() + offsetX, start.getY() + offsetY, start
                        .getZ() + offsetZ, end.getX() + offsetX, end.getY() + offsetY, end
                        .getZ() + offsetZ));
            }
        }
        return ret;
    }


    @OrderAttribute(order = 9)
    private Vector3 unitRefDirection() {
        // Reads the first three direction ratios as the x, y and z components of the reference
        // direction.
        double x = getRefDirection().getDirectionRatios().get(0);
        double y = getRefDirection().getDirectionRatios().get(1);
        double z = getRefDirection().getDirectionRatios().get(2);
        // The factor is the reciprocal of the vector length, so ratios (3,0,4) give a length of 5
        // and a factor of 0.2. A zero-length direction makes the factor infinite and every
        // component NaN.
        double f = 1.0 / Math.sqrt(x * x + y * y + z * z);
        return new Vector3(x * f, y * f, z * f);
    }

}

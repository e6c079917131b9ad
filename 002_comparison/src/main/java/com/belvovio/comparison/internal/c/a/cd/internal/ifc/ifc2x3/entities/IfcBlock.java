/*
 * Builds a wireframe of an axis-aligned box with one corner at the origin and the opposite corner
 * at the three stored lengths. getDrawItems reads the lengths and calls getFaceLines once for each
 * of the four side faces, then joins the results. The top and bottom outlines come from the
 * horizontal edges of those faces.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.Line;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

/**
 * Defines the CSG primitive that is a shell based surface model in the shape of
 * a block.
 */
public class IfcBlock extends IfcCsgPrimitive3D implements IfcEntity {

    ///#region Properties

    @OrderAttribute(order = 0)
    public IfcPositiveLengthMeasure getXLength() {
        return xLength;
    }

    private IfcPositiveLengthMeasure xLength;

    @OrderAttribute(order = 2)
    public IfcPositiveLengthMeasure getYLength() {
        return yLength;
    }

    private IfcPositiveLengthMeasure yLength;

    @OrderAttribute(order = 4)
    public IfcPositiveLengthMeasure getZLength() {
        return zLength;
    }

    private IfcPositiveLengthMeasure zLength;

    //endregion

    //region Methods
    @Override
    @OrderAttribute(order = 6)
    public List<DrawItem> getDrawItems() {
        List<DrawItem> items = new List<DrawItem>();

        // Each length is unwrapped twice down to a double. If any length is unset this chain
        // throws, so all three must be set before drawing.
        double x = getXLength().getValue().getValue();
        double y = getYLength().getValue().getValue();
        double z = getZLength().getValue().getValue();

        // The faces are taken in the order y=0, x=0, y=Y, x=X. Four lines per face gives 16 lines,
        // and each vertical corner edge appears twice because two neighbouring faces share it.
        items.addRange(getFaceLines(0, 0, x, 0, z));
        items.addRange(getFaceLines(0, 0, 0, y, z));
        items.addRange(getFaceLines(0, y, x, y, z));
        items.addRange(getFaceLines(x, 0, x, y, z));

        return items;
    }

    // Edges of one vertical face between (x1, y1) and (x2, y2), from height 0 up to z
    @OrderAttribute(order = 7)
    private List<DrawItem> getFaceLines(double x1, double y1, double x2, double y2,
                                        double z) {
        List<DrawItem> items = new List<DrawItem>();

        // The order is bottom edge, top edge, then the vertical at each end. For (0,0)-(2,0) with
        // z=1 this gives (0,0,0)-(2,0,0), (0,0,1)-(2,0,1), (0,0,0)-(0,0,1) and (2,0,0)-(2,0,1).
        items.add(new Line(x1, y1, 0, x2, y2, 0));
        items.add(new Line(x1, y1, z, x2, y2, z));
        items.add(new Line(x1, y1, 0, x1, y1, z));
        items.add(new Line(x2, y2, 0, x2, y2, z));

        return items;
    }
    //endregion
}

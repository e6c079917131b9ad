/*
 * Turns six length measures into the line and arc items of a Z-shaped profile outline.
 * getDrawItems unwraps each measure through its getter and places the web's centreline and the
 * profile's mid-depth at the origin. It then appends items from the getXYMirrorLines and
 * getXYMirrorArcs helpers in outline order.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.shaded.lib.cad.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.shaded.lib.cad.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.shaded.lib.cad.system.collections.Generic.List;

public class IfcZShapeProfileDef extends IfcParameterizedProfileDef implements IfcEntity
{
    private IfcPositiveLengthMeasure depth;
    private IfcPositiveLengthMeasure flangeWidth;
    private IfcPositiveLengthMeasure webThickness;
    private IfcPositiveLengthMeasure flangeThickness;
    private IfcPositiveLengthMeasure filletRadius;
    private IfcPositiveLengthMeasure edgeRadius;

    @Override
    @OrderAttribute(value = 0)
    public List<DrawItem> getDrawItems()
    {
        List<DrawItem> items = new List<>();
        // A null measure or null inner value throws NullPointerException here, so all six fields
        // must be set before drawing.
        double d = getDepth().getValue().getValue();
        double f = getFlangeWidth().getValue().getValue();
        double w = getWebThickness().getValue().getValue();
        double tf = getFlangeThickness().getValue().getValue();
        double r = getFilletRadius().getValue().getValue();
        double re = getEdgeRadius().getValue().getValue();

        double wd2 = -w / 2.0;
        double hd2 = -d / 2.0;

        // With d=200, f=80, w=10, tf=12, r=8 and re=4, the web face runs from (-5,-100) to
        // (-5,80). The fillet centred at (-13,80) ends at (-13,88), and the flange underside runs
        // along y=88 to x=-81.
        items.addRange(getXYMirrorLines(wd2, hd2, wd2, hd2 + d - tf - r, 0, 0));
        items.addRange(getXYMirrorArcs(wd2 - r, hd2 + d - tf - r, r, 0, 90, 0, 0));
        items.addRange(getXYMirrorLines(wd2 - r, hd2 + d - tf, wd2 - f + re, hd2 + d - tf, 0, 0));
        // In that example the arc is centred at (-81,92), and its 180 and 270 ends, (-85,92) and
        // (-81,88), join the tip line and the underside.
        items.addRange(getXYMirrorArcs(wd2 - f + re, hd2 + d - tf + re, re, 180, 270, 0, 0));
        items.addRange(getXYMirrorLines(wd2 - f, hd2 + d - tf + re, wd2 - f, hd2 + d, 0, 0));
        // The top edge spans x=-w/2-f to x=w/2, here -85 to 5 at y=100.
        items.addRange(getXYMirrorLines(wd2 - f, hd2 + d, wd2 + w, hd2 + d, 0, 0));
        return items;
    }

    @OrderAttribute(value = 1)
    public final IfcPositiveLengthMeasure getDepth()
    {
        return depth;
    }

    @OrderAttribute(value = 3)
    public final IfcPositiveLengthMeasure getFlangeWidth()
    {
        return flangeWidth;
    }

    @OrderAttribute(value = 5)
    public final IfcPositiveLengthMeasure getWebThickness()
    {
        return webThickness;
    }

    @OrderAttribute(value = 7)
    public final IfcPositiveLengthMeasure getFlangeThickness()
    {
        return flangeThickness;
    }

    @OrderAttribute(value = 9)
    public final IfcPositiveLengthMeasure getFilletRadius()
    {
        return filletRadius;
    }

    @OrderAttribute(value = 11)
    public final IfcPositiveLengthMeasure getEdgeRadius()
    {
        return edgeRadius;
    }
}

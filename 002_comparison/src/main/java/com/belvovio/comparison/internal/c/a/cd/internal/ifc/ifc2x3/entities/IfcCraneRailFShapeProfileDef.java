/*
 * Describes a crane rail profile with eight length measures and turns them into a 2D outline.
 * getDrawItems unwraps each measure to a double and adds mirrored segments through the inherited
 * helpers, passing b as the width argument. It adds the base and top edges as single lines. The
 * getters carry the even OrderAttribute numbers 0 to 14, and getDrawItems carries 18.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

public class IfcCraneRailFShapeProfileDef extends IfcParameterizedProfileDef
        implements IfcEntity {
    private IfcPositiveLengthMeasure overallHeight;
    private IfcPositiveLengthMeasure radius;
    private IfcPositiveLengthMeasure headWidth;
    private IfcPositiveLengthMeasure headDepth2;
    private IfcPositiveLengthMeasure headDepth3;
    private IfcPositiveLengthMeasure webThickness;
    private IfcPositiveLengthMeasure baseDepth1;
    private IfcPositiveLengthMeasure baseDepth2;

    @OrderAttribute(order = 0)
    public IfcPositiveLengthMeasure getOverallHeight() {
        return overallHeight;
    }

    @OrderAttribute(order = 2)
    public IfcPositiveLengthMeasure getHeadWidth() {
        return headWidth;
    }

    @OrderAttribute(order = 4)
    public IfcPositiveLengthMeasure getRadius() {
        return radius;
    }

    @OrderAttribute(order = 6)
    public IfcPositiveLengthMeasure getHeadDepth2() {
        return headDepth2;
    }

    @OrderAttribute(order = 8)
    public IfcPositiveLengthMeasure getHeadDepth3() {
        return headDepth3;
    }

    @OrderAttribute(order = 10)
    public IfcPositiveLengthMeasure getWebThickness() {
        return webThickness;
    }

    @OrderAttribute(order = 12)
    public IfcPositiveLengthMeasure getBaseDepth1() {
        return baseDepth1;
    }

    @OrderAttribute(order = 14)
    public IfcPositiveLengthMeasure getBaseDepth2() {
        return baseDepth2;
    }

    @Override
    @OrderAttribute(order = 18)
    public List<DrawItem> getDrawItems() {
        List<DrawItem> items = new List<>();
        // Every measure must be present, because a null getter result throws NullPointerException
        // before the list gets any item.
        double d = getOverallHeight().getValue().getValue();
        double e = getRadius().getValue().getValue();
        double b = getHeadWidth().getValue().getValue();
        double c2 = getHeadDepth2().getValue().getValue();
        double c3 = getHeadDepth3().getValue().getValue();
        double t1 = getWebThickness().getValue().getValue();
        double c1 = getBaseDepth1().getValue().getValue();
        double c2_ = getBaseDepth2().getValue().getValue();
        items.addRange(getXMirrorLines(0, 0, 0, c1, b));
        // With b = 100 and t1 = 20, the base slopes from the left edge at height c1 to the web
        // line at x = 40, height c2_.
        items.addRange(getXMirrorLines(0, c1, (b - t1) / 2, c2_, b));
        items.addRange(getXMirrorLines((b - t1) / 2, c2_, (b - t1) / 2, d - c2, b));
        // The underside of the head runs from the top of the web, (40, d - c2), back out to x = 0
        // at height d - c3, so the head reaches the same x = 0 as the base.
        items.addRange(getXMirrorLines((b - t1) / 2, d - c2, 0, d - c3, b));
        items.addRange(getXMirrorLines(0, d - c3, 0, d - e, b));
        items.addRange(getXMirrorArcs(e, d - e, e, 90, 180, b));
        // The base and top edges are added once each. With b = 100 and e = 5 the top runs from x =
        // 5 to x = 95 at height d, which meets the corner arc of radius e centred at (e, d - e).
        items.add(getLine(0, 0, b, 0));
        items.add(getLine(e, d, b - e, d));
        return items;
    }

}

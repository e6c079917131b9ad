/*
 * Describes a crane rail profile with eleven length measures and turns them into a 2D outline for
 * drawing. getDrawItems reads every measure through its getter and unwraps each one to a double.
 * It then assembles lines and arcs: most pieces go through the inherited mirrored helpers, and two
 * edges are added as single lines. The OrderAttribute numbers put getDrawItems at 0 and the
 * getters at the odd positions 1 to 21.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

public class IfcCraneRailAShapeProfileDef extends IfcParameterizedProfileDef
        implements IfcEntity {

    private IfcPositiveLengthMeasure overallHeight;
    private IfcPositiveLengthMeasure baseWidth2;
    private IfcPositiveLengthMeasure radius;
    private IfcPositiveLengthMeasure headWidth;
    private IfcPositiveLengthMeasure headDepth2;
    private IfcPositiveLengthMeasure headDepth3;
    private IfcPositiveLengthMeasure webThickness;
    private IfcPositiveLengthMeasure baseWidth4;
    private IfcPositiveLengthMeasure baseDepth1;
    private IfcPositiveLengthMeasure baseDepth2;
    private IfcPositiveLengthMeasure baseDepth3;

    @Override
    @OrderAttribute(order = 0)
    public List<DrawItem> getDrawItems() {
        List<DrawItem> items = new List<>();

        // Every measure must be set, because a null getter result throws NullPointerException
        // before any item is built. The locals use their own letters, so b3 holds getBaseWidth4
        // and b4 holds getHeadWidth.
        double d = getOverallHeight().getValue().getValue();
        double b2 = getBaseWidth2().getValue().getValue();
        double e = getRadius().getValue().getValue();
        double b4 = getHeadWidth().getValue().getValue();
        double c2 = getHeadDepth2().getValue().getValue();
        double c3 = getHeadDepth3().getValue().getValue();
        double t1 = getWebThickness().getValue().getValue();
        double b3 = getBaseWidth4().getValue().getValue();
        double c1 = getBaseDepth1().getValue().getValue();
        double c2_ = getBaseDepth2().getValue().getValue();
        double c3_ = getBaseDepth3().getValue().getValue();

        // radius of the fillets between web and head
        double r = (c2 - c3) / 2;

        // Each mirrored call gets b2 as its last argument. The straight segments chain, so the
        // point a call ends on, such as ((b2 - b3) / 2, c3_), is the point the next call starts
        // from.
        items.addRange(getXMirrorLines(0, 0, 0, c1 - e, b2));
        items.addRange(getXMirrorArcs(e, c1 - e, e, 90, 180, b2));
        items.addRange(getXMirrorLines(e, c1, (b2 - b3) / 2, c3_, b2));
        // With b2 = 100, b3 = 80 and t1 = 20, this segment runs from x = 10 at height c3_ to x =
        // 40 at height c2_, and x = 40 is where the web's vertical segment starts.
        items.addRange(getXMirrorLines((b2 - b3) / 2, c3_, (b2 - t1) / 2, c2_, b2));
        items.addRange(getXMirrorLines((b2 - t1) / 2, c2_, (b2 - t1) / 2, d - c2, b2));
        // With c2 = 20 and c3 = 10, r is 5. This fillet is then centred at x = 35, which is r
        // short of the web line at 40, at height d - c2, and the next line starts r higher, at d -
        // c2 + r.
        items.addRange(getXMirrorArcs((b2 - t1) / 2 - r, d - c2, r, 0, 90, b2));
        items.addRange(getXMirrorLines((b2 - t1) / 2 - r, d - c2 + r, (b2 - b4) / 2 + r, d - c2 + r, b2));
        items.addRange(getXMirrorArcs((b2 - b4) / 2 + r, d - c3, r, 180, 270, b2));
        items.addRange(getXMirrorLines((b2 - b4) / 2, d - c3, (b2 - b4) / 2, d - e, b2));
        items.addRange(getXMirrorArcs((b2 - b4) / 2 + e, d - e, e, 90, 180, b2));

        // The top edge is added once and is not mirrored. With b2 = 100, b4 = 60 and e = 5 it
        // spans x = 25 to x = 75 at height d.
        items.addItem(getLine((b2 - b4) / 2 + e, d, (b2 + b4) / 2 - e, d));
        // The base runs the full width b2 at height 0.
        items.addItem(getLine(0, 0, b2, 0));

        return items;
    }

    @OrderAttribute(order = 1)
    public final IfcPositiveLengthMeasure getOverallHeight() {
        return overallHeight;
    }

    @OrderAttribute(order = 3)
    public final IfcPositiveLengthMeasure getBaseWidth2() {
        return baseWidth2;
    }

    @OrderAttribute(order = 5)
    public final IfcPositiveLengthMeasure getRadius() {
        return radius;
    }

    @OrderAttribute(order = 7)
    public final IfcPositiveLengthMeasure getHeadWidth() {
        return headWidth;
    }

    @OrderAttribute(order = 9)
    public final IfcPositiveLengthMeasure getHeadDepth2() {
        return headDepth2;
    }

    @OrderAttribute(order = 11)
    public final IfcPositiveLengthMeasure getHeadDepth3() {
        return headDepth3;
    }

    @OrderAttribute(order = 13)
    public final IfcPositiveLengthMeasure getWebThickness() {
        return webThickness;
    }

    @OrderAttribute(order = 15)
    public final IfcPositiveLengthMeasure getBaseWidth4() {
        return baseWidth4;
    }

    @OrderAttribute(order = 17)
    public final IfcPositiveLengthMeasure getBaseDepth1() {
        return baseDepth1;
    }

    @OrderAttribute(order = 19)
    public final IfcPositiveLengthMeasure getBaseDepth2() {
        return baseDepth2;
    }

    @OrderAttribute(order = 21)
    public final IfcPositiveLengthMeasure getBaseDepth3() {
        return baseDepth3;
    }
}

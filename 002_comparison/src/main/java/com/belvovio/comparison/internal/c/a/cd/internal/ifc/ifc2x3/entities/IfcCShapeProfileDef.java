/*
 * Outlines a C-channel profile centred on the origin as a list of lines and arcs. The corner (x,
 * y) is placed at (-w/2, -h/2). The lower flange, its two rounded corners and the right-hand lip
 * go through getYMirrorLines and getYMirrorArcs. The two web lines on the left run the full height
 * and go through getLine.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

/**
 * C-channel profile definition. Used for defining the swept shape of
 * structural elements.
 */
public class IfcCShapeProfileDef extends IfcParameterizedProfileDef implements IfcEntity {

    ///#region Properties
    @OrderAttribute(order = 0)
    public IfcPositiveLengthMeasure getDepth() {
        return depth;
    }

    public IfcPositiveLengthMeasure depth;

    @OrderAttribute(order = 2)
    public IfcPositiveLengthMeasure getWidth() {
        return width;
    }

    public IfcPositiveLengthMeasure width;

    @OrderAttribute(order = 4)
    public IfcPositiveLengthMeasure getWallThickness() {
        return wallThickness;
    }

    public IfcPositiveLengthMeasure wallThickness;

    @OrderAttribute(order = 6)
    public IfcPositiveLengthMeasure getGirth() {
        return girth;
    }

    public IfcPositiveLengthMeasure girth;

    @OrderAttribute(order = 8)
    public IfcPositiveLengthMeasure getInternalFilletRadius() {
        return internalFilletRadius;
    }

    public IfcPositiveLengthMeasure internalFilletRadius;
    //endregion

    ///#region Methods
    @Override
    @OrderAttribute(order = 12)
    public List<DrawItem> getDrawItems() {

        List<DrawItem> items = new List<DrawItem>();

        // The four sizes must be set, or the value chains fail. An unset fillet radius reads as 0.
        double h = getDepth().getValue().getValue();
        double w = getWidth().getValue().getValue();
        double wt = getWallThickness().getValue().getValue();
        double g = getGirth().getValue().getValue();
        double r = getInternalFilletRadius() == null ? 0 : getInternalFilletRadius().getValue().getValue();
        // Worked case w=100, h=200, wt=10, r=5, g=30: x=-50 and y=-100, so the outer lip line runs
        // at x=50 from y=-70 down to y=-85.
        double x = -w / 2;
        double y = -h / 2;

        items.addRange(getYMirrorLines(x + w, y + g, x + w, y + wt + r, 0));
        // Outer corner arcs use radius r+wt and inner ones radius r. Both share a centre set wt+r
        // in from the outer edges; in the worked case the right centre is (35,-85), with radii 15
        // and 5.
        items.addRange(getYMirrorArcs(x + w - wt - r,
                y + wt + r, r + wt, 270, 360, 0));
        items.addRange(getYMirrorLines(x + w - wt - r, y, x + wt + r, y, 0));
        items.addRange(getYMirrorArcs(x + wt + r, y + wt + r, r + wt, 180, 270, 0));
        items.addRange(getYMirrorArcs(x + wt + r, y + wt + r, r, 180, 270, 0));
        items.addRange(getYMirrorLines(x + w - wt - r, y + wt, x + wt + r, y + wt, 0));
        items.addRange(getYMirrorArcs(x + w - wt - r,
                y + wt + r, r, 270, 360, 0));
        items.addRange(getYMirrorLines(x + w - wt, y + wt + r, x + w - wt, y + g, 0));
        items.addRange(getYMirrorLines(x + w - wt, y + g, x + w, y + g, 0));

        // The outer web at x runs upward and the inner web at x+wt runs downward, both between
        // y+wt+r and y+h-wt-r, which is -85 to 85 in the worked case.
        items.add(getLine(x, y + wt + r, x, y + h - wt - r));
        items.add(getLine(x + wt, y + h - wt - r, x + wt, y + wt + r));

        return items;
    }

    //endregion

}

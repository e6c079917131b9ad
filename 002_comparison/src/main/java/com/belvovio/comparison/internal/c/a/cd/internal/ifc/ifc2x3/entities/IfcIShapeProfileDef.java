/*
 * Builds the outline of an I-shaped section as draw items, centred on getXPos and getYPos.
 * getDrawItems unwraps the stored dimensions and places an overall width-by-depth box around that
 * position. It then emits twelve straight segments tracing the perimeter and four arcs rounding
 * the corners where the web meets the flanges. The fillet radius is optional and falls back to 0.
 * The other four dimensions are dereferenced without null checks, so they must be set before
 * drawing.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.lib.vendor.cad.internal.drawing.Arc;
import com.belvovio.comparison.internal.lib.vendor.cad.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.lib.vendor.cad.internal.drawing.Line;
import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.lib.vendor.cad.system.collections.Generic.List;

/**
 * Profile with I shape.
 */
@SuppressWarnings("unused")
public class IfcIShapeProfileDef extends IfcParameterizedProfileDef implements IfcEntity
{
    /**
     * getDrawItems reads these dimensions only through the getters below.
     */
    private IfcPositiveLengthMeasure overallWidth;
    private IfcPositiveLengthMeasure overallDepth;
    private IfcPositiveLengthMeasure webThickness;
    private IfcPositiveLengthMeasure flangeThickness;
    private IfcPositiveLengthMeasure filletRadius;
    
    @Override
    @OrderAttribute(order = 0)
    public List<DrawItem> getDrawItems()
    {
        List<DrawItem> result = new List<>();
    
        double width = getOverallWidth().getValue().getValue();
        double height = getOverallDepth().getValue().getValue();
        double flangeThickness = getFlangeThickness().getValue().getValue();
        double webThickness = getWebThickness().getValue().getValue();
        double filletRadius = getFilletRadius() != null ? getFilletRadius().getValue().getValue() : 0;
        
        // sx, sy is the minimum corner of the box; with width 200, depth 300 and the position at
        // 0,0 it is -100, -150.
        double sx = getXPos() - width / 2;
        double sy = getYPos() - height / 2;
        
        // The segments go up the left side, across the top, down the right side and back along the
        // bottom. The web faces sit at sx + (width - webThickness) / 2 and sx + (width +
        // webThickness) / 2. Each segment that touches a fillet stops filletRadius short of the
        // web/flange corner. With web 10, flange 15 and fillet 12 in the box above, the left web
        // face is at x = -5, the bottom flange top is at y = -135, and the segment along that
        // flange top ends at x = -17.
        result.addItem(new Line(sx, sy, sx, sy + flangeThickness));
        result.addItem(new Line(sx, sy + flangeThickness, sx + (width - webThickness) / 2 - filletRadius, sy + flangeThickness));
        result.addItem(new Line(sx + (width - webThickness) / 2, sy + flangeThickness + filletRadius, sx + (width - webThickness) / 2, sy + height - flangeThickness - filletRadius));
        result.addItem(new Line(sx + (width - webThickness) / 2 - filletRadius, sy + height - flangeThickness, sx, sy + height - flangeThickness));
        result.addItem(new Line(sx, sy + height - flangeThickness, sx, sy + height));
        result.addItem(new Line(sx, sy + height, sx + width, sy + height));
        result.addItem(new Line(sx + width, sy + height, sx + width, sy + height - flangeThickness));
        result.addItem(new Line(sx + width, sy + height - flangeThickness, sx + (width + webThickness) / 2 + filletRadius, sy + height - flangeThickness));
        result.addItem(new Line(sx + (width + webThickness) / 2, sy + height - flangeThickness - filletRadius, sx + (width + webThickness) / 2, sy + flangeThickness + filletRadius));
        result.addItem(new Line(sx + (width + webThickness) / 2 + filletRadius, sy + flangeThickness, sx + width, sy + flangeThickness));
        result.addItem(new Line(sx + width, sy + flangeThickness, sx + width, sy));
        result.addItem(new Line(sx + width, sy, sx, sy));
        // Each arc is centred filletRadius away from both the web face and the flange face, so it
        // spans the gap left by the trimmed segments; in the example this one is centred at -17,
        // -123 with radius 12. A zero fillet gives zero-radius arcs, and the segments meet at
        // square corners.
        result.addItem(new Arc(sx + (width - webThickness) / 2 - filletRadius, sy + flangeThickness + filletRadius, filletRadius, 270.0, 360.0));
        result.addItem(new Arc(sx + (width - webThickness) / 2 - filletRadius, sy + height - flangeThickness - filletRadius, filletRadius, 0.0,   90.0));
        result.addItem(new Arc(sx + (width + webThickness) / 2 + filletRadius, sy + height - flangeThickness - filletRadius, filletRadius, 90.0, 180.0));
        result.addItem(new Arc(sx + (width + webThickness) / 2 + filletRadius, sy + flangeThickness + filletRadius, filletRadius, 180.0, 270.0));
        
        return result;
    }
    
    @OrderAttribute(order = 1)
    public final IfcPositiveLengthMeasure getOverallWidth()
    {
        return overallWidth;
    }
    
    @OrderAttribute(order = 3)
    public final IfcPositiveLengthMeasure getOverallDepth()
    {
        return overallDepth;
    }
    
    @OrderAttribute(order = 5)
    public final IfcPositiveLengthMeasure getWebThickness()
    {
        return webThickness;
    }
    
    @OrderAttribute(order = 7)
    public final IfcPositiveLengthMeasure getFlangeThickness()
    {
        return flangeThickness;
    }
    
    @OrderAttribute(order = 9)
    public final IfcPositiveLengthMeasure getFilletRadius()
    {
        return filletRadius;
    }
}

/*
 * Builds the outline of an L-shaped section as six lines and three arcs inside a width-by-depth
 * box centred on getXPos and getYPos. The vertical leg runs along the side at startX and the
 * horizontal leg along the side at startY, both thick units wide. The edge radius r2 rounds the
 * tip of each leg, and the fillet radius r3 fills the inner corner. The items are emitted as
 * separate pieces rather than in path order.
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
 * Profile with L shape.
 */
@SuppressWarnings("unused")
public class IfcLShapeProfileDef extends IfcParameterizedProfileDef implements IfcEntity
{
    /**
     * getDrawItems treats width as the horizontal extent and depth as the vertical one.
     */
    private IfcPositiveLengthMeasure depth;
    private IfcPositiveLengthMeasure width;
    private IfcPositiveLengthMeasure thickness;
    private IfcPositiveLengthMeasure filletRadius;
    private IfcPositiveLengthMeasure edgeRadius;
    
    @Override
    @OrderAttribute(order = 0)
    public List<DrawItem> getDrawItems()
    {
        List<DrawItem> result = new List<>();
        
        double depth    = getDepth().getValue().getValue();
        // The edge and fillet radii are optional and default to 0, and an unset width gives equal
        // legs. Depth and thickness are required, or this method throws.
        double r2       = getEdgeRadius()   != null ? getEdgeRadius().getValue().getValue()   : 0;
        double r3       = getFilletRadius() != null ? getFilletRadius().getValue().getValue() : 0;
        double thick    = getThickness().getValue().getValue();
        double width    = getWidth()        != null ? getWidth().getValue().getValue()        : depth;
        
        // With depth 100, no width, thickness 10, edge radius 2, fillet 5 and the position at 0,0,
        // the start corner is -50, -50 and the end corner is 50, 50.
        double startX = getXPos() - width / 2;
        double startY = getYPos() - depth / 2;
        double endX = startX + width;
        double endY = startY + depth;
    
        // The two outer edges run full length from the start corner. The leg tips and inner faces
        // stop short by r2 or r3 so the arcs can join them; in the example the inner vertical face
        // ends at y = -35.
        result.addItem(new Line(startX, startY, startX, endY));
        result.addItem(new Line(startX, startY, endX,   startY));
        result.addItem(new Line(startX,                  endY,    startX + thick - r2,  endY));
        result.addItem(new Line(startX + width,              startY,  startX + width,       startY + thick - r2));
        result.addItem(new Line(startX + thick, endY - r2,   startX + thick, startY + thick + r3));
        result.addItem(new Line(startX + thick + r3,          startY + thick,  startX + width - r2,   startY + thick));
        // Each arc is centred r2 or r3 in from the corner it rounds. The r3 arc, centred at -35,
        // -35 in the example, joins the inner vertical face to the top of the horizontal leg.
        result.addItem(new Arc(startX + thick - r2, startY + depth - r2, r2, 0.0, 90.0));
        result.addItem(new Arc(startX + width - r2, startY + thick - r2, r2, 0.0, 90.0));
        result.addItem(new Arc(startX + thick + r3, startY + thick + r3, r3, 180.0, 270.0));
        
        return result;
    }
    
    @OrderAttribute(order = 1)
    public final IfcPositiveLengthMeasure getDepth()
    {
        return depth;
    }
    
    @OrderAttribute(order = 3)
    public final IfcPositiveLengthMeasure getWidth()
    {
        return width;
    }
    
    @OrderAttribute(order = 5)
    public final IfcPositiveLengthMeasure getThickness()
    {
        return thickness;
    }
    
    @OrderAttribute(order = 7)
    public final IfcPositiveLengthMeasure getFilletRadius()
    {
        return filletRadius;
    }
    
    @OrderAttribute(order = 9)
    public final IfcPositiveLengthMeasure getEdgeRadius()
    {
        return edgeRadius;
    }
}

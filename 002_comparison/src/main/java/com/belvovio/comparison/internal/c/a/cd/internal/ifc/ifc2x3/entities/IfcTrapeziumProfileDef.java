package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.PropertySetterAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.Line;
import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

/** 
 <summary>
 The IfcTrapeziumProfileDef defines a parameterized trapezium profile, the profile requires two positioning coordinates and four dimensions.
 </summary>
*/

public class IfcTrapeziumProfileDef extends IfcParameterizedProfileDef implements IfcEntity
{
    private IfcPositiveLengthMeasure bottomXDim;
    private IfcPositiveLengthMeasure topXDim;
    private IfcPositiveLengthMeasure yDim;
    private IfcLengthMeasure topXOffset;
    
    /** 
     <summary>
     The measure of the total extent of the trapezoid bottom, in the direction X (of the parameterized profile position coordinate system)
     </summary>
    */
    @PropertySetterAttribute (order = 0)
    public IfcPositiveLengthMeasure getBottomXDim()
    {
        return this.bottomXDim;
    }
    
    /** 
     <summary>
     The length of the top of the trapezoid in the direction X.
     </summary>
    */
    @PropertySetterAttribute (order = 2)
    public IfcPositiveLengthMeasure getTopXDim()
    {
        return this.topXDim;
    }
    
    /** 
     <summary>
     The measure of the total extent of the trapezoid bottom, in the direction Y (of the parameterized profile position coordinate system)
     </summary>
    */
    @PropertySetterAttribute (order = 4)
    public IfcPositiveLengthMeasure getYDim()
    {
        return this.yDim;
    }
    
    /** 
     <summary>
     The measure of the offset of the trapezoid top: is the signed length measured in the X direction form the center of the bottom length to the center of the top offset. Positive when the offset is towards positive X direction.
     </summary>
    */
    @PropertySetterAttribute (order = 6)
    public IfcLengthMeasure getTopXOffset()
    {
        return this.topXOffset;
    }
    
    /** 
     <summary>
     The get draw items.
     </summary>
     <value>
     The draw items.
     </value>
    */
    @Override
    @PropertySetterAttribute (order = 8)
    public List<DrawItem> getDrawItems()
    {
        List<DrawItem> items = new List<DrawItem>();
        
        // All four dimensions are read without null checks, so each must be set. getXPos and
        // getYPos are treated as the centre of the bottom width and of the depth, which puts posX,
        // posY at the bottom-left corner.
        double posX = getXPos() - getBottomXDim().getValue().getValue() / 2;
        double posY = getYPos() - getYDim().getValue().getValue() / 2;
        
        // Worked example: position (0,0), bottom 10, depth 4, top 6 and offset 2 give posX -5,
        // posY -2, and a top edge from (-3,2) to (3,2).
        double topXOffset = getTopXOffset().getValue();
        double topYDim = getYDim().getValue().getValue();
        double topXDim = getTopXDim().getValue().getValue();
        
        double bottomXDim = getBottomXDim().getValue().getValue();
        
        // The four lines run left side, top, right side, then bottom. Each starts where the
        // previous one ended, so the outline closes.
        items.add(new Line(posX, posY, posX + topXOffset, posY + topYDim));
        items.add(new Line(posX + topXOffset, posY + topYDim, posX + topXOffset + topXDim, posY + topYDim));
        items.add(new Line(posX + topXOffset + topXDim, posY + topYDim, posX + bottomXDim, posY));
        items.add(new Line(posX + bottomXDim, posY, posX, posY));
        
        return items;
    }
}

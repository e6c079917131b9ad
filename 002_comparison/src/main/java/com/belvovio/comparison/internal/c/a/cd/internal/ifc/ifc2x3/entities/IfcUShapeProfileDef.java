package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.common.Trig;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.PropertySetterAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPlaneAngleMeasure;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

/** 
 <summary>
 The IfcUShapeProfile is a curve bounded, planar parameterized profile with the shape of a U or C. The IfcUShapeProfileDef defines a U-Shaped profile. The origin of the position coordinate system is located at the centre of gravity.
 </summary>
*/

public class IfcUShapeProfileDef extends IfcParameterizedProfileDef implements IfcEntity
{
    private IfcPositiveLengthMeasure depth;
    private IfcPositiveLengthMeasure flangeWidth;
    private IfcPositiveLengthMeasure webThickness;
    private IfcPositiveLengthMeasure flangeThickness;
    private IfcPositiveLengthMeasure filletRadius;
    private IfcPositiveLengthMeasure edgeRadius;
    private IfcPlaneAngleMeasure flangeSlope;
    
    /** 
     <summary>
     The measure of the total extent of the U-shape profile in the direction Y (of the parameterized profile position coordinate system).
     </summary>
    */
    @PropertySetterAttribute (order = 1)
    public final IfcPositiveLengthMeasure getDepth()
    {
        return depth;
    }
    
    /** 
     <summary>
     The measure of the total extent of the U-shape profile 1. flange in the direction X (of the parameterized profile position coordinate system).
     </summary>
    */
    @PropertySetterAttribute (order = 3)
    public final IfcPositiveLengthMeasure getFlangeWidth()
    {
        return flangeWidth;
    }
    
    /** 
     <summary>
     The measure of the total extent of the U-shape profile web in the direction X (of the parameterized profile position coordinate system).
     </summary>
    */
    @PropertySetterAttribute (order = 5)
    public final IfcPositiveLengthMeasure getWebThickness()
    {
        return webThickness;
    }
    
    /** 
     <summary>
     The overall thickness of the U-shape profile 1. flange at the fold or radius  and web (see overall depth of the U-shape section).
     </summary>
    */
    @PropertySetterAttribute (order = 7)
    public final IfcPositiveLengthMeasure getFlangeThickness()
    {
        return flangeThickness;
    }
    
    /** 
     <summary>
     Optional radius of the U-shape profile fillet between web and 1. flange.
     </summary>
    */
    @PropertySetterAttribute (order = 9)
    public final IfcPositiveLengthMeasure getFilletRadius()
    {
        return filletRadius;
    }
    
    /** 
     <summary>
     Optional radius of the U-shape profile free 1. Flange edge.
     </summary>
    */
    @PropertySetterAttribute (order = 11)
    public final IfcPositiveLengthMeasure getEdgeRadius()
    {
        return edgeRadius;
    }
    
    /** 
     <summary>
     Optional slope of the flange, in degrees. When not set, the flange is drawn without slope.
     </summary>
    */
    @PropertySetterAttribute (order = 13)
    public final IfcPlaneAngleMeasure getFlangeSlope()
    {
        return flangeSlope;
    }
    
    /** 
     <summary>
     Reresents the geometric information.
     </summary>
     <value>
     The draw items.
     </value>
    */
    @Override
    @PropertySetterAttribute (order = 0)
    public List<DrawItem> getDrawItems()
    {
        List<DrawItem> items = new List<DrawItem>();
        
        double depth = getDepth().getValue().getValue();
        double fWidth = getFlangeWidth().getValue().getValue();
        double wThick = getWebThickness().getValue().getValue();
        double fThick = getFlangeThickness().getValue().getValue();
        // A missing fillet radius, edge radius or slope counts as 0, giving sharp corners and a
        // level flange. The other four dimensions are required and are not null-checked.
        double fRad = getFilletRadius() != null ? getFilletRadius().getValue().getValue() : 0.0;
        double eRad = getEdgeRadius() != null ? getEdgeRadius().getValue().getValue() : 0.0;
        double fAngle = getFlangeSlope() != null ? getFlangeSlope().getValue() : 0.0;
        
        // The slope is in degrees and is converted to radians for tan. It lowers the inner flange
        // face over the straight run between fillet and edge arc. For example, width 100, web 10,
        // both radii 5 and slope 5 give a run of 80 and an eYoffset of about -7.0.
        double eYoffset = -(fWidth - eRad - wThick - fRad) * Trig.tan(fAngle * Math.PI / 180.0);
        
        // (x0, y0) is the bottom-left corner of the bounding box centred on the origin.
        double x0 = -fWidth / 2;
        double y0 = -depth / 2;
        
        // Flange pieces go through the Y-mirror helpers. The two web lines at the end are added
        // once, since they already span the full depth.
        items.addRange(getYMirrorLines(x0, y0, x0 + fWidth, y0, 0));
        
        // The fillet quarter arc (180 to 270) sits in the web-flange corner; with fRad 0 it
        // collapses to a point.
        items.addRange(getYMirrorArcs(x0 + wThick + fRad, y0 + fThick + fRad, fRad, 180, 270, 0));
        items.addRange(getYMirrorLines(x0 + wThick + fRad, y0 + fThick, x0 + fWidth - eRad, y0 + fThick + eYoffset, 0));
        // The edge quarter arc (0 to 90) sits at the flange tip, joining the sloped inner face to
        // the tip line.
        items.addRange(getYMirrorArcs(x0 + fWidth - eRad, y0 + fThick + eYoffset - eRad, eRad, 0, 90, 0));
        items.addRange(getYMirrorLines(x0 + fWidth, y0, x0 + fWidth, y0 + fThick + eYoffset - eRad, 0));
        
        items.addItem(getLine(x0, y0, x0, y0 + depth));
        // The inner web face stops where the fillets begin at each end.
        items.addItem(getLine(x0 + wThick, y0 + fThick + fRad, x0 + wThick, y0 + depth - fThick - fRad));
        return items;
    }
}

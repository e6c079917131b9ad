/*
 * Stores six length measures for a Z-shaped profile and also exposes them through the Box2
 * component getters as plain doubles. Components 1 to 6 map in order to depth, flange width, web
 * thickness, flange thickness, fillet radius and edge radius. Each component getter unwraps the
 * stored measure through two getValue calls. The ModelMethod orders put the six component getters
 * first (0 to 5) and then the field accessors (6 to 17).
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.Box2;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcPositiveLengthMeasure2X3;

/**
 * Fields start null, and the setters store any reference, including null, without checking it.
 */
public class IfcZShapeProfileDef2X3 extends IfcParameterizedProfileDef2X3 implements Box2
{
    private IfcPositiveLengthMeasure2X3 depth;
    private IfcPositiveLengthMeasure2X3 flangeWidth;
    private IfcPositiveLengthMeasure2X3 webThickness;
    private IfcPositiveLengthMeasure2X3 flangeThickness;
    private IfcPositiveLengthMeasure2X3 filletRadius;
    private IfcPositiveLengthMeasure2X3 edgeRadius;
    
    /**
     * No null check is made here, so depth must be set before this is called, or the unwrapping
     * throws NullPointerException.
     */
    @Override
    @ModelMethod(order = 0)
    public final double getComponent1()
    {
        return this.getDepth().getValue().getValue();
    }
    
    /**
     * Like component 1, this dereferences flangeWidth without a check, so the field must be set
     * before the call.
     */
    @Override
    @ModelMethod(order = 1)
    public final double getComponent2()
    {
        return this.getFlangeWidth().getValue().getValue();
    }
    
    /**
     * webThickness must be set before the call, since it is dereferenced directly.
     */
    @Override
    @ModelMethod(order = 2)
    public final double getComponent3()
    {
        return this.getWebThickness().getValue().getValue();
    }
    
    /**
     * flangeThickness must be set before the call, since it is dereferenced directly.
     */
    @Override
    @ModelMethod(order = 3)
    public final double getComponent4()
    {
        return this.getFlangeThickness().getValue().getValue();
    }
    
    /**
     * Unlike components 1 to 4, an unset fillet radius is tolerated. For example, with
     * filletRadius null this returns 0.0 instead of throwing.
     */
    @Override
    @ModelMethod(order = 4)
    public final double getComponent5()
    {
        return (this.getFilletRadius() == null) ? 0.0 : this.getFilletRadius().getValue().getValue();
    }
    
    /**
     * The same null rule applies to edgeRadius: unset gives 0.0, and set gives the unwrapped
     * double.
     */
    @Override
    @ModelMethod(order = 5)
    public final double getComponent6()
    {
        return (this.getEdgeRadius() == null) ? 0.0 : this.getEdgeRadius().getValue().getValue();
    }
    
    @MethodMark
    @ModelMethod(order = 6)
    public final IfcPositiveLengthMeasure2X3 getDepth()
    {
        return this.depth;
    }
    
    @MethodMark
    @ModelMethod(order = 7)
    public final void setDepth(IfcPositiveLengthMeasure2X3 value)
    {
        this.depth = value;
    }
    
    @MethodMark
    @ModelMethod(order = 8)
    public final IfcPositiveLengthMeasure2X3 getFlangeWidth()
    {
        return this.flangeWidth;
    }
    
    @MethodMark
    @ModelMethod(order = 9)
    public final void setFlangeWidth(IfcPositiveLengthMeasure2X3 value)
    {
        this.flangeWidth = value;
    }
    
    @MethodMark
    @ModelMethod(order = 10)
    public final IfcPositiveLengthMeasure2X3 getWebThickness()
    {
        return this.webThickness;
    }
    
    @MethodMark
    @ModelMethod(order = 11)
    public final void setWebThickness(IfcPositiveLengthMeasure2X3 value)
    {
        this.webThickness = value;
    }
    
    @MethodMark
    @ModelMethod(order = 12)
    public final IfcPositiveLengthMeasure2X3 getFlangeThickness()
    {
        return this.flangeThickness;
    }
    
    @MethodMark
    @ModelMethod(order = 13)
    public final void setFlangeThickness(IfcPositiveLengthMeasure2X3 value)
    {
        this.flangeThickness = value;
    }
    
    @MethodMark
    @ModelMethod(order = 14)
    public final IfcPositiveLengthMeasure2X3 getFilletRadius()
    {
        return this.filletRadius;
    }
    
    @MethodMark
    @ModelMethod(order = 15)
    public final void setFilletRadius(IfcPositiveLengthMeasure2X3 value)
    {
        this.filletRadius = value;
    }
    
    @MethodMark
    @ModelMethod(order = 16)
    public final IfcPositiveLengthMeasure2X3 getEdgeRadius()
    {
        return this.edgeRadius;
    }
    
    @MethodMark
    @ModelMethod(order = 17)
    public final void setEdgeRadius(IfcPositiveLengthMeasure2X3 value)
    {
        this.edgeRadius = value;
    }
}

/*
 * Holds the five length parameters of a C-shaped profile and exposes them in two layers: typed
 * getters and setters for the measure objects, and CShapeProfile methods that unwrap each measure
 * to a plain double. The double methods read through the typed getters, so they see whatever the
 * setters last stored. Depth, width, wall thickness and girth are unwrapped without null checks,
 * while the fillet radius falls back to zero.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.modules.cad.framework.model.Order;
import com.belvovio.comparison.internal.core.modules.cad.framework.model.CShapeProfile;
import com.belvovio.comparison.internal.core.modules.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.core.modules.cad.framework.interop.Accessor;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcCShapeProfileDef extends IfcParameterizedProfileDef implements CShapeProfile
{
    /**
     * Depth, width, wall thickness and girth must be set before their double getters run. Each of
     * those getters dereferences the measure and then its inner value, so a null at either level
     * throws NullPointerException.
     */
    private IfcPositiveLengthMeasure depth;
    private IfcPositiveLengthMeasure width;
    private IfcPositiveLengthMeasure wallThickness;
    private IfcPositiveLengthMeasure girth;
    /**
     * The only optional dimension here: getInternalFilletRadiusValue tolerates null where the
     * other four unwrapping getters do not.
     */
    private IfcNonNegativeLengthMeasure internalFilletRadius;
    
    @Override
    @Accessor("getDepthFromInterface_internalized")
    @Order(0)
    public final double getDepthValue()
    {
        // Two-step unwrap: the measure's getValue yields an inner value object, and that object's
        // own getValue gives the double. For example, a stored depth of 200.0 returns 200.0.
        return this.getDepth().getValue().getValue();
    }
    
    @Override
    @Accessor("getWidthFromInterface_internalized")
    @Order(1)
    public final double getWidthValue()
    {
        return this.getWidth().getValue().getValue();
    }
    
    @Override
    @Accessor("getWallThicknessFromInterface_internalized")
    @Order(2)
    public final double getWallThicknessValue()
    {
        return this.getWallThickness().getValue().getValue();
    }
    
    @Override
    @Accessor("getGirthFromInterface_internalized")
    @Order(3)
    public final double getGirthValue()
    {
        return this.getGirth().getValue().getValue();
    }
    
    /**
     * Returns 0.0 rather than throwing, so a caller cannot tell an absent radius from an explicit
     * zero radius.
     */
    @Override
    @Accessor("getInternalFilletRadiusFromInterface_internalized")
    @Order(4)
    public final double getInternalFilletRadiusValue()
    {
        // An unset radius, or a set radius whose value is null, reads as 0.0.
        return (this.getInternalFilletRadius() == null || this.getInternalFilletRadius().getValue() == null) ? 0.0 : this.getInternalFilletRadius().getValue().getValue();
    }
    
    /**
     * The typed accessors return and store the reference as-is, with no check that the measure is
     * positive or non-negative.
     */
    @Accessor("getDepth")
    @Property
    @Order(6)
    public final IfcPositiveLengthMeasure getDepth() {
        return this.depth;
    }
    
    @Accessor("setDepth")
    @Property
    @Order(7)
    public final void setDepth(final IfcPositiveLengthMeasure value) {
        this.depth = value;
    }
    
    @Accessor("getWidth")
    @Property
    @Order(8)
    public final IfcPositiveLengthMeasure getWidth() {
        return this.width;
    }
    
    @Accessor("setWidth")
    @Property
    @Order(9)
    public final void setWidth(final IfcPositiveLengthMeasure value) {
        this.width = value;
    }
    
    @Accessor("getWallThickness")
    @Property
    @Order(10)
    public final IfcPositiveLengthMeasure getWallThickness() {
        return this.wallThickness;
    }
    
    @Accessor("setWallThickness")
    @Property
    @Order(11)
    public final void setWallThickness(final IfcPositiveLengthMeasure value) {
        this.wallThickness = value;
    }
    
    @Accessor("getGirth")
    @Property
    @Order(12)
    public final IfcPositiveLengthMeasure getGirth() {
        return this.girth;
    }
    
    @Accessor("setGirth")
    @Property
    @Order(13)
    public final void setGirth(final IfcPositiveLengthMeasure value) {
        this.girth = value;
    }
    
    @Accessor("getInternalFilletRadius")
    @Property
    @Order(14)
    public final IfcNonNegativeLengthMeasure getInternalFilletRadius() {
        return this.internalFilletRadius;
    }
    
    @Accessor("setInternalFilletRadius")
    @Property
    @Order(15)
    public final void setInternalFilletRadius(final IfcNonNegativeLengthMeasure value) {
        this.internalFilletRadius = value;
    }
}

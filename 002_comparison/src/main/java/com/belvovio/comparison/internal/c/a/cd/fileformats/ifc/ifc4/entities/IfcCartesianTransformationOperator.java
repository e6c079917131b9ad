/*
 * Holds the two axes, local origin and uniform scale of a Cartesian transformation, and maps them
 * onto the CartesianTransformationOperator interface. The interface methods read through the typed
 * getters: axes and origin come back as the same references, while scale is unwrapped to a double
 * with a default. Subclasses add a third axis and extra scale factors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.modules.cad.framework.model.Order;
import com.belvovio.comparison.internal.core.modules.cad.framework.model.CartesianPoint;
import com.belvovio.comparison.internal.core.modules.cad.framework.model.CartesianTransformationOperator;
import com.belvovio.comparison.internal.core.modules.cad.framework.model.Direction;
import com.belvovio.comparison.internal.core.modules.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.core.modules.cad.framework.interop.Accessor;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.ifc.ifc4.types.IfcReal;

public class IfcCartesianTransformationOperator extends IfcGeometricRepresentationItem implements CartesianTransformationOperator
{
    /**
     * Axes and origin may stay null; the interface getters pass null straight through rather than
     * substituting a default direction or point.
     */
    private IfcDirection axis1;
    private IfcDirection axis2;
    private IfcCartesianPoint localOrigin;
    private IfcReal scale;
    
    @Override
    @Accessor("getAxis1FromInterface_internalized")
    @Order(0)
    public final Direction getAxis1Direction()
    {
        // Returns the IfcDirection itself, typed as the Direction interface it implements, so
        // callers share the stored object.
        return this.getAxis1();
    }
    
    @Override
    @Accessor("getAxis2FromInterface_internalized")
    @Order(1)
    public final Direction getAxis2Direction()
    {
        return this.getAxis2();
    }
    
    @Override
    @Accessor("getLocalOriginFromInterface_internalized")
    @Order(2)
    public final CartesianPoint getLocalOriginPoint()
    {
        return this.getLocalOrigin();
    }
    
    @Override
    @Accessor("getScaleFromInterface_internalized")
    @Order(3)
    public final double getScaleValue()
    {
        // An unset scale reads as 1.0, the neutral factor, and a stored scale of 2.5 returns 2.5;
        // the raw IfcReal stays available through getScale.
        return (this.getScale() == null) ? 1.0 : this.getScale().getValue();
    }
    
    @Accessor("getAxis1")
    @Property
    @Order(4)
    public final IfcDirection getAxis1() {
        return this.axis1;
    }
    
    @Accessor("setAxis1")
    @Property
    @Order(5)
    public final void setAxis1(final IfcDirection value) {
        this.axis1 = value;
    }
    
    @Accessor("getAxis2")
    @Property
    @Order(6)
    public final IfcDirection getAxis2() {
        return this.axis2;
    }
    
    @Accessor("setAxis2")
    @Property
    @Order(7)
    public final void setAxis2(final IfcDirection value) {
        this.axis2 = value;
    }
    
    @Accessor("getLocalOrigin")
    @Property
    @Order(8)
    public final IfcCartesianPoint getLocalOrigin() {
        return this.localOrigin;
    }
    
    @Accessor("setLocalOrigin")
    @Property
    @Order(9)
    public final void setLocalOrigin(final IfcCartesianPoint value) {
        this.localOrigin = value;
    }
    
    /**
     * Returns the raw field, so null here means unset even though getScaleValue reports 1.0.
     */
    @Accessor("getScale")
    @Property
    @Order(10)
    public final IfcReal getScale() {
        return this.scale;
    }
    
    @Accessor("setScale")
    @Property
    @Order(11)
    public final void setScale(final IfcReal value) {
        this.scale = value;
    }
}

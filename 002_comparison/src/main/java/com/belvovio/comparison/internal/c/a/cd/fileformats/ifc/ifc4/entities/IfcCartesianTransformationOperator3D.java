/*
 * Extends the transformation operator with a third axis for three dimensions. The axis is held as
 * an IfcDirection and exposed through its typed accessors and, via getAxis3Direction, as the
 * Direction interface.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.modules.cad.framework.model.Order;
import com.belvovio.comparison.internal.core.modules.cad.framework.model.CartesianTransformationOperator3D;
import com.belvovio.comparison.internal.core.modules.cad.framework.model.Direction;
import com.belvovio.comparison.internal.core.modules.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.core.modules.cad.framework.interop.Accessor;

public class IfcCartesianTransformationOperator3D extends IfcCartesianTransformationOperator implements CartesianTransformationOperator3D
{
    private IfcDirection axis3;
    
    @Override
    @Accessor("getAxis3FromInterface_internalized")
    @Order(0)
    public final Direction getAxis3Direction()
    {
        // Passes the stored reference through unchanged, null included, matching the inherited
        // axis1 and axis2 interface getters.
        return this.getAxis3();
    }
    
    @Accessor("getAxis3")
    @Property
    @Order(1)
    public final IfcDirection getAxis3() {
        return this.axis3;
    }
    
    @Accessor("setAxis3")
    @Property
    @Order(2)
    public final void setAxis3(final IfcDirection value) {
        this.axis3 = value;
    }
}

/*
 * Adds a second scale factor to the 2D operator, stored and returned as a raw IfcReal through an
 * annotated property pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.modules.cad.framework.model.Order;
import com.belvovio.comparison.internal.core.modules.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.core.modules.cad.framework.interop.Accessor;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.ifc.ifc4.types.IfcReal;

public class IfcCartesianTransformationOperator2DnonUniform extends IfcCartesianTransformationOperator2D
{
    /**
     * Unlike the inherited getScaleValue, nothing here substitutes 1.0 when this factor is unset,
     * so callers see null.
     */
    private IfcReal scale2;
    
    @Accessor("getScale2")
    @Property
    @Order(0)
    public final IfcReal getScale2() {
        return this.scale2;
    }
    
    @Accessor("setScale2")
    @Property
    @Order(1)
    public final void setScale2(final IfcReal value) {
        this.scale2 = value;
    }
}

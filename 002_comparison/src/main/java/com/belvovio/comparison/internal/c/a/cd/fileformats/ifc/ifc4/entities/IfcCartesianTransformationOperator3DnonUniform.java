/*
 * Adds second and third scale factors to the 3D operator; each is a raw IfcReal with its own
 * annotated getter and setter, alongside the inherited uniform scale.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.modules.cad.framework.model.Order;
import com.belvovio.comparison.internal.core.modules.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.core.modules.cad.framework.interop.Accessor;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.ifc.ifc4.types.IfcReal;

public class IfcCartesianTransformationOperator3DnonUniform extends IfcCartesianTransformationOperator3D
{
    /**
     * Neither factor gets a default: an unset scale2 or scale3 reads as null, whereas the
     * inherited getScaleValue turns an unset scale into 1.0.
     */
    private IfcReal scale2;
    private IfcReal scale3;
    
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
    
    @Accessor("getScale3")
    @Property
    @Order(2)
    public final IfcReal getScale3() {
        return this.scale3;
    }
    
    @Accessor("setScale3")
    @Property
    @Order(3)
    public final void setScale3(final IfcReal value) {
        this.scale3 = value;
    }
}

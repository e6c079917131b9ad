/*
 * Adds an IfcDistributionChamberElementTypeEnum predefined type to the distribution flow element
 * it extends, through a getter with Order 0 and a setter with Order 1 that read and overwrite the
 * field directly.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.common.api.cad.framework.model.Order;
import com.belvovio.comparison.internal.common.api.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.common.api.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.ifc4.types.IfcDistributionChamberElementTypeEnum;

public class IfcDistributionChamberElement extends IfcDistributionFlowElement {
    /**
     * Null until set, and the setter stores any value passed, null included.
     */
    private IfcDistributionChamberElementTypeEnum predefinedType;


    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcDistributionChamberElementTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcDistributionChamberElementTypeEnum value) {
        this.predefinedType = value;
    }

}

/*
 * Adds an IfcDistributionChamberElementTypeEnum predefined type to the distribution flow element
 * type it extends. The getter returns the field as stored and the setter replaces it without
 * checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.common.api.cad.framework.model.Order;
import com.belvovio.comparison.internal.common.api.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.common.api.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.ifc4.types.IfcDistributionChamberElementTypeEnum;

public class IfcDistributionChamberElementType extends IfcDistributionFlowElementType {
    /**
     * Uses the same enum as IfcDistributionChamberElement but is held separately; it reads null
     * until setPredefinedType is called.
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

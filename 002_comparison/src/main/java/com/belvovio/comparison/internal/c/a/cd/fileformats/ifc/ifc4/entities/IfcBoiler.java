/*
 * Adds one attribute, a predefined boiler type enumeration value, to the energy conversion device
 * it extends, read and written through a final getter and setter tagged @Order 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.cad.core.common.model.Order;
import com.belvovio.comparison.internal.modules.cad.core.common.serialization.Property;
import com.belvovio.comparison.internal.modules.cad.core.common.reflection.Accessor;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.ifc4.types.IfcBoilerTypeEnum;

public class IfcBoiler extends IfcEnergyConversionDevice {
    /**
     * Null until set; the setter stores whatever it receives, null included, with no validation.
     */
    private IfcBoilerTypeEnum predefinedType;


    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcBoilerTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcBoilerTypeEnum predefinedType) {
        this.predefinedType = predefinedType;
    }
}

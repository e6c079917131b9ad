/*
 * Keeps the predefined generator kind of an energy conversion device occurrence as one
 * IfcElectricGeneratorTypeEnum field. The field is read and written through a getter and a setter
 * that @AttributeOrder numbers 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcElectricGeneratorTypeEnum;

public class IfcElectricGenerator extends IfcEnergyConversionDevice {

    /**
     * Unset, and so null, until setPredefinedType assigns it.
     */
    private IfcElectricGeneratorTypeEnum predefinedType;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getPredefinedType")
    public final IfcElectricGeneratorTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcElectricGeneratorTypeEnum value) {
        predefinedType = value;
    }
}

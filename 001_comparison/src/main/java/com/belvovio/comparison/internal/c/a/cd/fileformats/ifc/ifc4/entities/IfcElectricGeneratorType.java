/*
 * Holds the predefined generator kind of an energy conversion device type object in one enum
 * field, using the same enum as IfcElectricGenerator. A getter and a setter expose the field under
 * their own names.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcElectricGeneratorTypeEnum;

public class IfcElectricGeneratorType extends IfcEnergyConversionDeviceType {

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
        // Replaces the current value without validation, and null is accepted.
        predefinedType = value;
    }
}

/*
 * Stores the predefined motor kind for an energy conversion device type object in a single enum
 * field behind a final getter and a final setter. It uses the same enum type as IfcElectricMotor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcElectricMotorTypeEnum;

public class IfcElectricMotorType extends IfcEnergyConversionDeviceType {

    private IfcElectricMotorTypeEnum predefinedType;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getPredefinedType")
    public final IfcElectricMotorTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcElectricMotorTypeEnum value) {
        // Assigns the argument directly, so null clears the kind.
        predefinedType = value;
    }
}

/*
 * Stores the predefined kind for an electric appliance type object in one enum field, exposed by a
 * getter and a setter. The enum type is the same one IfcElectricAppliance uses, but nothing in
 * this class links a type object to its occurrences.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcElectricApplianceTypeEnum;

public class IfcElectricApplianceType extends IfcFlowTerminalType {

    private IfcElectricApplianceTypeEnum predefinedType;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getPredefinedType")
    public final IfcElectricApplianceTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcElectricApplianceTypeEnum value) {
        // Replaces any earlier value, and null is allowed.
        predefinedType = value;
    }
}

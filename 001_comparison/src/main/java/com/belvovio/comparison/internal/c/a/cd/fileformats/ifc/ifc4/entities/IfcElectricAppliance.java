/*
 * Records which predefined kind of electric appliance an occurrence is, in one
 * IfcElectricApplianceTypeEnum field. The field is reached through a getter and a setter that
 * @AttributeOrder numbers 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcElectricApplianceTypeEnum;

public class IfcElectricAppliance extends IfcFlowTerminal {

    /**
     * Null until setPredefinedType runs, and the setter accepts null or any enum value without
     * checks.
     */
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
        predefinedType = value;
    }
}

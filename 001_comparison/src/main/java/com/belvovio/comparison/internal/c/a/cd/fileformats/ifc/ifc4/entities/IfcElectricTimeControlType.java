/*
 * Holds the predefined time-control kind for a flow controller type object in one enum field
 * exposed by a getter and a setter. It uses the same enum as IfcElectricTimeControl, with no link
 * between the two classes shown here.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcElectricTimeControlTypeEnum;

public class IfcElectricTimeControlType extends IfcFlowControllerType {

    private IfcElectricTimeControlTypeEnum predefinedType;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getPredefinedType")
    public final IfcElectricTimeControlTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcElectricTimeControlTypeEnum value) {
        // Overwrites any earlier value, and null is allowed.
        predefinedType = value;
    }
}

/*
 * Holds the predefined kind for a distribution board type object in a single enum field, using the
 * same enum as IfcElectricDistributionBoard. The field is reached through a getter and a setter
 * that @AttributeOrder orders 0 then 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcElectricDistributionBoardTypeEnum;

public class IfcElectricDistributionBoardType extends IfcFlowControllerType {

    private IfcElectricDistributionBoardTypeEnum predefinedType;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getPredefinedType")
    public final IfcElectricDistributionBoardTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcElectricDistributionBoardTypeEnum value) {
        // Overwrites the field directly, and a null argument leaves the kind unset.
        predefinedType = value;
    }
}

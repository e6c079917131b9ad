/*
 * Keeps the predefined distribution-board kind of a flow controller occurrence as one
 * IfcElectricDistributionBoardTypeEnum field. The field is read and written through a getter and a
 * setter that @AttributeOrder numbers 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcElectricDistributionBoardTypeEnum;

public class IfcElectricDistributionBoard extends IfcFlowController {

    /**
     * Starts as null, and nothing checks the value assigned to it later.
     */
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
        predefinedType = value;
    }
}

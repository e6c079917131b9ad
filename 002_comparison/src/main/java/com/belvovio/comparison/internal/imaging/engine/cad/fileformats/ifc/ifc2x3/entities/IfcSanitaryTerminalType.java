/*
 * Sanitary terminal type that adds a predefined type enum to IfcFlowTerminalType, exposed through
 * a getter and setter at Order 0 and 1.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcSanitaryTerminalTypeEnum;

public class IfcSanitaryTerminalType extends IfcFlowTerminalType {
    /**
     * Defaults to null, and setPredefinedType stores any value passed, null included, without
     * checking it.
     */
    private IfcSanitaryTerminalTypeEnum predefinedType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcSanitaryTerminalTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcSanitaryTerminalTypeEnum value) {
        predefinedType = value;
    }
}

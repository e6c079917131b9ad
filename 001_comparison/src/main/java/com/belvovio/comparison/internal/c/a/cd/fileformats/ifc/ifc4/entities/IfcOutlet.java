/*
 * Adds one predefined-type enum value to what IfcFlowTerminal provides. The getter returns null
 * until the setter has been called, because the field has no initializer.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcOutletTypeEnum;

public class IfcOutlet extends IfcFlowTerminal {
    private IfcOutletTypeEnum predefinedType;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getPredefinedType")
    public final IfcOutletTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcOutletTypeEnum value) {
        this.predefinedType = value;
    }
}

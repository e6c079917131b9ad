/*
 * Adds one attribute to what IfcPipeFitting inherits from IfcFlowFitting: a predefined type taken
 * from IfcPipeFittingTypeEnum. The value sits in a private field that an annotated getter and
 * setter read and replace directly, with no validation.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPipeFittingTypeEnum;

public class IfcPipeFitting extends IfcFlowFitting {
    /**
     * Null until setPredefinedType runs, because nothing in this class assigns a default.
     */
    private IfcPipeFittingTypeEnum predefinedType;

    @AttributeOrder(value = 0)
    @Attribute()
    @ExposedName(value = "getPredefinedType")
    public final IfcPipeFittingTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @AttributeOrder(value = 1)
    @Attribute()
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcPipeFittingTypeEnum value) {
        predefinedType = value;
    }

}

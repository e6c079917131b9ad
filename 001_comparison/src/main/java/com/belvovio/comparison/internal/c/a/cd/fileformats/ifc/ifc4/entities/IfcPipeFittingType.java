/*
 * Extends IfcFlowFittingType with a single IfcPipeFittingTypeEnum value. An annotated getter
 * returns that value and an annotated setter overwrites it. Neither method checks its input, so
 * any enum constant or null can be stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPipeFittingTypeEnum;

public class IfcPipeFittingType extends IfcFlowFittingType {
    /**
     * Starts as null, because the class has no constructor or initializer.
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

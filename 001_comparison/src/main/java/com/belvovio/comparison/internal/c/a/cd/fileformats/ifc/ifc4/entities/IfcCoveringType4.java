/*
 * Holds the predefined covering type for a building element type, on top of what
 * IfcBuildingElementType4 already carries. The one field is read and written only through the
 * paired accessors, which are numbered 0 and 1 by ModelMethod.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCoveringTypeEnum4;

public class IfcCoveringType4 extends IfcBuildingElementType4
{
    /**
     * Null until setPredefinedType is called.
     */
    private IfcCoveringTypeEnum4 predefinedType;
    
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCoveringTypeEnum4 getPredefinedType() {
        return this.predefinedType;
    }
    
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(final IfcCoveringTypeEnum4 predefinedType) {
        // No check is made, so passing null clears the value.
        this.predefinedType = predefinedType;
    }
}

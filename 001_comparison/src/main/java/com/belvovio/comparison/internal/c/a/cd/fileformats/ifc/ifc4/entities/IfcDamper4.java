/*
 * Adds a predefined damper type to a flow controller, kept in one field with a getter and setter
 * numbered 0 and 1 by ModelMethod.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDamperTypeEnum4;

public class IfcDamper4 extends IfcFlowController4
{
    /**
     * Null until set.
     */
    private IfcDamperTypeEnum4 predefinedType;
    
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcDamperTypeEnum4 getPredefinedType() {
        return this.predefinedType;
    }
    
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(final IfcDamperTypeEnum4 predefinedType) {
        // Replaces the value as given; null is accepted.
        this.predefinedType = predefinedType;
    }
}

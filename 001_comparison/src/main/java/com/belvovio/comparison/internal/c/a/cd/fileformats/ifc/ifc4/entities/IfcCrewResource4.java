/*
 * Adds a predefined crew resource type to a construction resource, stored in one field behind a
 * getter and setter numbered 0 and 1 by ModelMethod.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCrewResourceTypeEnum4;

public class IfcCrewResource4 extends IfcConstructionResource4
{
    /**
     * Null until set.
     */
    private IfcCrewResourceTypeEnum4 predefinedType;
    
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCrewResourceTypeEnum4 getPredefinedType() {
        return this.predefinedType;
    }
    
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(final IfcCrewResourceTypeEnum4 predefinedType) {
        // Replaces the value as given; null is accepted.
        this.predefinedType = predefinedType;
    }
}

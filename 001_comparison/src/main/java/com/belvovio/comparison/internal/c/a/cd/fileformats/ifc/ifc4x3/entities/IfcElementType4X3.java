/*
 * Adds one optional IfcLabel4X3 element-type label to the abstract IfcTypeProduct4X3; the field
 * stays null until setElementType is called, and the getter returns the stored reference
 * unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLabel4X3;

public abstract class IfcElementType4X3 extends IfcTypeProduct4X3 {
    private IfcLabel4X3 privateElementType;

    @MethodMark()
    @ModelMethod(order = 0)
    public final IfcLabel4X3 getElementType() {
        return privateElementType;
    }

    @MethodMark()
    @ModelMethod(order = 1)
    public final void setElementType(IfcLabel4X3 value) {
        privateElementType = value;
    }
}

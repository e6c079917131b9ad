/*
 * An abstract entity base that carries only a name label, read and written through final
 * accessors, so subclasses cannot override how the name is stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcLabel2X3;

public abstract class IfcBoundaryCondition2X3 extends IfcEntityBase {
    /**
     * Null until setName is called.
     */
    private IfcLabel2X3 name;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcLabel2X3 getName() {
        return this.name;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setName(IfcLabel2X3 value) {
        this.name = value;
    }
}

/*
 * Gives every subclass of this abstract surface one IfcAxis2Placement3D4X3 position, stored by
 * reference through a final getter and setter pair that subclasses cannot override; it is null
 * until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public abstract class IfcElementarySurface4X3 extends IfcSurface4X3 {
    private IfcAxis2Placement3D4X3 privatePosition;

    @MethodMark()
    @ModelMethod(order = 0)
    public final IfcAxis2Placement3D4X3 getPosition() {
        return privatePosition;
    }

    @MethodMark()
    @ModelMethod(order = 1)
    public final void setPosition(IfcAxis2Placement3D4X3 value) {
        privatePosition = value;
    }
}

/*
 * Holds an axis and a reference direction for a 3D placement and exposes them through the
 * Placement2 interface. The interface accessors only delegate: getLocation returns the axis and
 * getAxis2 the reference direction.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcValueList;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Placement2;

public class IfcAxis2Placement3D2X3 extends IfcPlacement2X3 implements Placement2 {
    private IfcDirection2X3 axis;
    private IfcDirection2X3 refDirection;

    /**
     * Changing what either interface accessor delegates to changes what every caller using the
     * Placement2 view reads; both return null until the matching setter runs.
     */
    @Override
    @ModelMethod(order = 0)
    public final IfcValueList getLocation() {
        return getAxis();
    }

    @Override
    @ModelMethod(order = 1)
    public final IfcValueList getAxis2() {
        return getRefDirection();
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcDirection2X3 getAxis() {
        return this.axis;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setAxis(IfcDirection2X3 value) {
        this.axis = value;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcDirection2X3 getRefDirection() {
        return this.refDirection;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setRefDirection(IfcDirection2X3 value) {
        this.refDirection = value;
    }
}

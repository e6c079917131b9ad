/*
 * Makes a 2D placement usable as a Locator by holding one reference direction and reporting it as
 * the location.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.Locator;
import com.belvovio.comparison.internal.ifc.entities.IfcValueList;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcAxis2Placement2D2X3 extends IfcPlacement2X3 implements Locator {
    private IfcDirection2X3 refDirection;

    /**
     * Returns the reference direction as the Locator location, so it is null until setRefDirection
     * is called.
     */
    @Override
    @ModelMethod(order = 0)
    public final IfcValueList getLocation() {
        return getRefDirection();
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final IfcDirection2X3 getRefDirection() {
        return this.refDirection;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final void setRefDirection(IfcDirection2X3 value) {
        this.refDirection = value;
    }
}

/*
 * Holds an IfcPlaneAngleMeasure4 object as its value, so callers reach the angle through that
 * object instead of a double stored here.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcPositivePlaneAngleMeasure4 implements IIfcType {
    /**
     * Remains null until setValue is called; the given object is kept by reference, not copied.
     */
    private IfcPlaneAngleMeasure4 value;

    @ModelMethod(order = 0)
    public final IfcPlaneAngleMeasure4 getValue() {
        return value;
    }

    @ModelMethod(order = 1)
    public final void setValue(IfcPlaneAngleMeasure4 value) {
        this.value = value;
    }
}

/*
 * Wraps an IfcInteger4X3 object rather than a primitive, so the value is a reference with its own
 * getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 IfcPositiveInteger4X3
 Positive integer value.
 */
public class IfcPositiveInteger4X3 implements IIfcType {

    /**
     * Null until setValue is called, and setValue keeps the caller's reference itself, not a copy.
     */
    private IfcInteger4X3 value;

    @ModelMethod(order = 0)
    public final IfcInteger4X3 getValue() {
        return this.value;
    }

    @ModelMethod(order = 1)
    public final void setValue(IfcInteger4X3 value) {
        this.value = value;
    }


}

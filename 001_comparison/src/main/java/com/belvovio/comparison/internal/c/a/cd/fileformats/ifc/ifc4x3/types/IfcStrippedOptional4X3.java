/*
 * Wraps one mutable primitive boolean as an IIfcType, read through getValue and written through
 * setValue.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * <div>
 * <code>IfcStrippedOptional = BOOLEAN;</code>
 * </div>
 */
public class IfcStrippedOptional4X3 implements IIfcType {

    /**
     * Reads false until setValue is called; being primitive, it can never be null, so an unset
     * value and an explicit false look the same.
     */
    private boolean value;

    @ModelMethod(order = 0)
    public final boolean getValue() {
        return value;
    }

    @ModelMethod(order = 1)
    public final void setValue(boolean value) {
        this.value = value;
    }

}

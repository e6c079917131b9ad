/*
 * Wraps one boolean flag behind a getter and setter, as an IIfcType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcBoolean4 implements IIfcType {
    /**
     * Reads false until setValue is called, because Java initializes boolean fields to false.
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

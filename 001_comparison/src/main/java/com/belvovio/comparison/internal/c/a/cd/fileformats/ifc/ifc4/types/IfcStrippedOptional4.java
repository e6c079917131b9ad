package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcStrippedOptional.
 * The IfcStrippedOptional type marks an attribute that has been replaced by the OPTIONAL keyword.
 * The type holds a boolean value.
 * 
 */
public class IfcStrippedOptional4 implements IIfcType {
    /**
     * Defaults to false until setValue is called, so an unset instance and an explicit false
     * cannot be told apart.
     */
    private boolean value;

    @ModelMethod(order = 0)
    public final boolean getValue() {
        return this.value;
    }

    @ModelMethod(order = 1)
    public final void setValue(boolean value) {
        this.value = value;
    }
}

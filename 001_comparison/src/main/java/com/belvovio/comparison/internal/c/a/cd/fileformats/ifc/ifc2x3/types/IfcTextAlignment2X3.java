package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Represent of IfcTextAlignment
 */
public class IfcTextAlignment2X3 implements IIfcType {

    /**
     * Holds value of the value field
     */
    private String value;

    /**
     * Returns null when no value was set, because the field starts unassigned.
     */
    @ModelMethod(order = 0)
    public final String getValue() {
        return this.value;
    }

    /**
     * No check is made on the argument; null, empty or any text is stored.
     */
    @ModelMethod(order = 1)
    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * Initializes a new instance of the IfcTextAlignment class.
     */
    public IfcTextAlignment2X3() {
    }
}

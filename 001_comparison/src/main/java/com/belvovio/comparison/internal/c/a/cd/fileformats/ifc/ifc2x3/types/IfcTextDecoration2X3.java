package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Represent of IfcTextDecoration
 */
public class IfcTextDecoration2X3 implements IIfcType {

    /**
     * Holds value of the value field
     */
    private String value;

    /**
     * Returns null until setValue runs, since the field has no initializer.
     */
    @ModelMethod(order = 0)
    public final String getValue() {
        return this.value;
    }

    /**
     * Stores the string reference unchanged; null and empty values are accepted.
     */
    @ModelMethod(order = 1)
    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * Initializes a new instance of the IfcTextDecoration class.
     */
    public IfcTextDecoration2X3() {
    }
}

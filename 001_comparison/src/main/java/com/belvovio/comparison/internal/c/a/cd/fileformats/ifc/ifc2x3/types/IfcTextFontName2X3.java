package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Represent of IfcTextFontName
 */
public class IfcTextFontName2X3 implements IIfcType {

    /**
     * Holds value of the value field
     */
    private String value;

    /**
     * Returns null when setValue has not been called, as the field starts unassigned.
     */
    @ModelMethod(order = 0)
    public final String getValue() {
        return this.value;
    }

    /**
     * Accepts any string, including null or empty, and stores the reference.
     */
    @ModelMethod(order = 1)
    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * Initializes a new instance of the IfcTextFontName class.
     */
    public IfcTextFontName2X3() {
    }
}

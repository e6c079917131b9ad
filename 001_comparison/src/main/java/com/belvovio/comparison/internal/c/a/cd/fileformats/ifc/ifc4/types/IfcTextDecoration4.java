/*
 * Wraps one text decoration setting as an unchecked String with a final getter and setter, so
 * subclasses cannot change how the value is read or stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcTextDecoration.
 * Specifies whether text are to be underlined or overlined.
 * 
 */
public class IfcTextDecoration4 implements IIfcType {
    private String value;

    @ModelMethod(order = 0)
    public final String getValue() {
        return this.value;
    }

    @ModelMethod(order = 1)
    public final void setValue(String value) {
        this.value = value;
    }
}

/*
 * Wraps one duration held as text as an IIfcType, stored by setValue and returned unchanged by
 * getValue.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Type of 'IfcDuration'.
 **/
public class IfcDuration4X3 implements IIfcType {

    /**
     * Null until setValue is called; the text is kept without parsing or format checks, so any
     * string or null is stored.
     */
    private String value;

    @aa(a = 0)
    public final String getValue() {
        return value;
    }

    /**
     * Set value.
     **/
    @aa(a = 1)
    public final void setValue(String value) {
        this.value = value;
    }
}

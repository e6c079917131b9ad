/*
 * Wraps one presentable text as a String behind a getter and setter tagged order 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 IfcPresentableText4X3
 Presentable text value.
 */
public class IfcPresentableText4X3 implements IIfcType {
    /**
     * Null until setValue runs, and getValue returns the same String reference that was passed in.
     */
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

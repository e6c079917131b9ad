/*
 * Carries a text alignment as a String in one field, exposed through a getter and a setter that
 * keep the given reference without checking its content.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcTextAlignment.
 * Specifies the alignment of text in a frame.
 * 
 */
public class IfcTextAlignment4 implements IIfcType {
    /**
     * Null until set.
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

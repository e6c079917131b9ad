/*
 * Stores a text transformation as a String with a final getter and setter and no validation.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcTextTransformation.
 * Defines the transformation applied to a text string.
 * 
 */
public class IfcTextTransformation4 implements IIfcType {
    /**
     * Stays null until setValue is called, so a caller that reads it first must handle null.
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

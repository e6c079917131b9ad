/*
 * Holds a free-text measure as a String in an IIfcType, read by the order 0 getter and written by
 * the order 1 setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcDescriptiveMeasure4X3 implements IIfcType {

    /**
     * Null until setValue runs; the text is kept exactly as given, with no trimming or checks.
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

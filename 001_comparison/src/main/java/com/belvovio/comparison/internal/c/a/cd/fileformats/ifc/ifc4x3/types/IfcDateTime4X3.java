/*
 * Keeps a date-time as an unparsed String in an IIfcType, with a getter at order 0 and a setter at
 * order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcDateTime4X3 implements IIfcType {

    /**
     * Null until set; any string, including null, is stored without validation.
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

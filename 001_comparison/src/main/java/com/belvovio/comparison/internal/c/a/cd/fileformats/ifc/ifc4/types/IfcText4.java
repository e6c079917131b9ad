package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcText.
 * The IfcText type denotes a STRING.  It is intended to be used for informational purposes.
 * 
 */
public class IfcText4 implements IIfcType {
    /**
     * Null until setValue is called. The setter stores null and empty strings alike, with no
     * length check.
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

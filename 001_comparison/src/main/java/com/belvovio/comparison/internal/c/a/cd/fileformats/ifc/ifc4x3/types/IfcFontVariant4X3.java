/*
 * Holds one String as an IIfcType value, read through getValue and replaced through setValue.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcFontVariant4X3 implements IIfcType {
    /**
     * Null until setValue runs; no check is made on the string that is stored.
     */
    private String value;

    @aa(a = 0)
    public final String getValue() {
        return this.value;
    }

    @aa(a = 1)
    public final void setValue(String value0) {
        this.value = value0;
    }

}

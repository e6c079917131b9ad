/*
 * Holds one String as an IIfcType value; setValue overwrites it and getValue returns the last one
 * stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcIdentifier4X3 implements IIfcType {

    /**
     * Null until setValue runs; setValue stores whatever reference it is given, null included.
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

/*
 * Wraps one IfcLabel2X3 value behind a getter and setter whose ModelMethod orders put the read (0)
 * before the write (1).
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcBoxAlignment2X3 implements IIfcType {
    /**
     * Null until setValue runs; the getter returns whatever reference was last stored.
     */
    private IfcLabel2X3 value;
    @ModelMethod(order = 0)
    public final IfcLabel2X3 getValue() {
        return value;
    }
    @ModelMethod(order = 1)
    public final void setValue(IfcLabel2X3 value) {
        this.value = value;
    }
}

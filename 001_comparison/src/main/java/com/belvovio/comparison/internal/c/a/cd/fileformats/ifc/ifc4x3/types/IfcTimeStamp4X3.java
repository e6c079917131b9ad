/*
 * Holds one time stamp as a long behind an annotated getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcTimeStamp4X3 implements IIfcType {
    /**
     * Reads 0 until set; the code fixes no unit or epoch for this number.
     */
    private long value_;

    @ModelMethod(order = 0)
    public final long getValue()
    {
        return this.value_;
    }
    @ModelMethod(order = 1)
    public final void setValue(long value)
    {
        this.value_=value;
    }

}

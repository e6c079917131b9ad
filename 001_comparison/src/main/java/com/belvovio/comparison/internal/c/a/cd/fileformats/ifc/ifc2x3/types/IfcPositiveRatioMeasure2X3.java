/*
 * Wraps a reference to an IfcRatioMeasure2X3 object, not a raw double, which getValue returns and
 * setValue replaces.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcPositiveRatioMeasure2X3 implements IIfcType
{
    /**
     * Null until setValue is called, so callers of getValue must handle null.
     */
    private IfcRatioMeasure2X3 value;

    @ModelMethod(order = 0)
    public final IfcRatioMeasure2X3 getValue()
    {
        return value;
    }

    @ModelMethod(order = 1)
    public final void setValue(IfcRatioMeasure2X3 value)
    {
        this.value = value;
    }
}

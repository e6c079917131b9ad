/*
 * Wraps one double that getValue and setValue read and write, and that getMeasure also reports
 * through the IfcMeasure interface.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.IfcMeasure;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcParameterValue2X3 implements IfcMeasure, IIfcType
{
    /**
     * Starts at 0.0, so an unset instance reports 0.0.
     */
    private double value;

    // Exposes the stored value through the measure interface.
    @Override
    @ModelMethod(order = 0)
    public final double getMeasure()
    {
        // Delegates to getValue, so both methods stay in step.
        return getValue();
    }

    @ModelMethod(order = 1)
    public final double getValue()
    {
        return value;
    }

    @ModelMethod(order = 2)
    public final void setValue(double value)
    {
        this.value = value;
    }
}

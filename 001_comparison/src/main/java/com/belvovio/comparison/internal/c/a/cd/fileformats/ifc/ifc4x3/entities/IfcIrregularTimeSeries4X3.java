package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

/**
 * Time series that adds a collection of timestamped value entries. With no constructor declared,
 * it uses the implicit no-argument one.
 */
public class IfcIrregularTimeSeries4X3 extends IfcTimeSeries4X3
{
    /**
     * Null until setValues is called; the order of entries is whatever the stored collection
     * holds.
     */
    private IfcCollection<IfcIrregularTimeSeriesValue4X3> values;

    @MethodMark
    @MethodClassTag(targetType = IfcIrregularTimeSeriesValue4X3.class)
    @ModelMethod(order = 0)
    public final IfcCollection<IfcIrregularTimeSeriesValue4X3> getValues() {
        return values;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcIrregularTimeSeriesValue4X3.class)
    @ModelMethod(order = 1)
    public final void setValues(IfcCollection<IfcIrregularTimeSeriesValue4X3> value) {
        values = value;
    }
}

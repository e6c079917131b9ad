/*
 * One entry of an irregular time series, pairing a timestamp with a collection of values. It
 * extends IfcEntityBase directly rather than a class in the 4X3 entity hierarchy.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcDateTime4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcValue4X3;

public class IfcIrregularTimeSeriesValue4X3 extends IfcEntityBase
{

    /**
     * Set and read only through its accessors; nothing here ties its value to the position of this
     * entry in the series.
     */
    private IfcDateTime4X3 timeStamp;
    /**
     * The collection's element type is a value type, so one entry can hold several values for the
     * same timestamp.
     */
    private IfcCollection<IfcValue4X3> listValues;

    public IfcIrregularTimeSeriesValue4X3()
    {
    }

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcDateTime4X3 getTimeStamp() {
        return timeStamp;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setTimeStamp(IfcDateTime4X3 value) {
        timeStamp = value;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcValue4X3.class)
    @ModelMethod(order = 2)
    public final IfcCollection<IfcValue4X3> getListValues() {
        return listValues;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcValue4X3.class)
    @ModelMethod(order = 3)
    public final void setListValues(IfcCollection<IfcValue4X3> value) {
        listValues = value;
    }
}

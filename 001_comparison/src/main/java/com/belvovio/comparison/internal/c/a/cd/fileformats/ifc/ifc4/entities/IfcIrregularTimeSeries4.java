package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

/*
 The IfcIrregularTimeSeries is a grouping construct for sequentially recorded irregular-
 time-step values over time from a real process, sensor or virtual process. An irregular-time-
 step series is a series with non-uniform time interval between consecutive data points. 
 IfcIrregularTimeSeries describes a collection of arbitrary values for time series and it is 
 not limited to include evenly distributed spaced times. 
 EXPRESS specification:  
 
 ENTITY IfcIrregularTimeSeries 
 SUBTYPE OF IfcTimeSeries; 
 Values : SET [ 1 : ? ] OF IfcIrregularTimeSeriesValue; 
 END_ENTITY; 
 */
public class IfcIrregularTimeSeries4 extends IfcTimeSeries4

{
    /*
     List of sequentially recorded data (value and time pairs). 
     */
    private IfcCollection<IfcIrregularTimeSeriesValue4> values;

    /**
     * @return the values
     */
    @MethodMark
    @MethodClassTag(targetType = IfcIrregularTimeSeriesValue4.class)
    @ModelMethod(order = 0)
    public final IfcCollection<IfcIrregularTimeSeriesValue4> getValues() {
        // The schema declares a SET of at least one value. Nothing here sorts entries by timestamp
        // or rejects duplicate entries.
        return values;
    }

    /**
     * @param value
     *            the values to set
     */
    @MethodMark
    @MethodClassTag(targetType = IfcIrregularTimeSeriesValue4.class)
    @ModelMethod(order = 1)
    public final void setValues(IfcCollection<IfcIrregularTimeSeriesValue4>  value) {
        // The value is stored as passed, and null stands for an unset attribute.
        this.values = value;
    }
}

package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDateTime4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcValue4;

/*
 The IfcIrregularTimeSeriesValue is a grouping construct of values of a time series with 
 value set associated to one instance of time. The time array defines an arbitrary temporal 
 points. 
 EXPRESS specification:  
 
 ENTITY IfcIrregularTimeSeriesValue; 
 TimeStamp : IfcDateTime; 
 ListValues : LIST [ 1 : ? ] OF IfcValue; 
 END_ENTITY; 
 */
public class IfcIrregularTimeSeriesValue4 extends IfcEntityBase

{
    /*
     Record time of values. 
     */
    private IfcDateTime4 timeStamp;
    /*
     List of values associated to the time record. 
     */
    private IfcCollection<IfcValue4> listValues;

    /**
     * @return the timeStamp
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcDateTime4 getTimeStamp() {
        // Timestamps are kept as they are read; this class does not compare or order them.
        return timeStamp;
    }

    /**
     * @param value
     *            the timeStamp to set
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setTimeStamp(IfcDateTime4  value) {
        this.timeStamp = value;
    }

    /**
     * @return the listValues
     */
    @MethodMark
    @MethodClassTag(targetType = IfcValue4.class)
    @ModelMethod(order = 2)
    public final IfcCollection<IfcValue4> getListValues() {
        // This is a LIST of at least one value, so order is significant and duplicates are
        // allowed. Null stands for an unset attribute.
        return listValues;
    }

    /**
     * @param value
     *            the listValues to set
     */
    @MethodMark
    @MethodClassTag(targetType = IfcValue4.class)
    @ModelMethod(order = 3)
    public final void setListValues(IfcCollection<IfcValue4>  value) {
        // The value is stored as passed; it is not validated against the owning series' expected
        // value count.
        this.listValues = value;
    }
}

/*
 * Stores a regular time series as a time step plus a collection of IfcTimeSeriesValue entries, in
 * addition to whatever IfcTimeSeries holds. Both fields are set and read through plain accessors
 * with no checks, so the step is not tied to the number of values and either field may be null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.graphics.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.metadata.ElementType;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcTimeMeasure;

public class IfcRegularTimeSeries extends IfcTimeSeries {

    private IfcTimeMeasure timeStep;

    /**
     * The getter returns this same collection instance, so changes made through it alter the
     * series held here.
     */
    private IfcCollection<IfcTimeSeriesValue> values;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getTimeStep")
    public final IfcTimeMeasure getTimeStep() {
        return timeStep;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setTimeStep")
    public final void setTimeStep(IfcTimeMeasure value) {
        timeStep = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ElementType(value = IfcTimeSeriesValue.class)
    @ExposedName(value = "getValues")
    public final IfcCollection<IfcTimeSeriesValue> getValues() {
        return values;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ElementType(value = IfcTimeSeriesValue.class)
    @ExposedName(value = "setValues")
    public final void setValues(IfcCollection<IfcTimeSeriesValue> value) {
        values = value;
    }
}

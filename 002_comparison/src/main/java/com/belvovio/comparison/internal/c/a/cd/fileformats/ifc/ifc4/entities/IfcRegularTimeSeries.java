/*
 * Adds a time step and a collection of series values to IfcTimeSeries, each held in a private
 * field behind a final getter and setter. The @Order indices here start again at 0 rather than
 * following on from the parent, and they run to 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.lib.imaging.cad.core.ordering.Order;
import com.belvovio.comparison.internal.lib.imaging.cad.core.attributes.ItemType;
import com.belvovio.comparison.internal.lib.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.lib.imaging.cad.core.mapping.Accessor;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcTimeMeasure;

/// <summary>
/// Class definition representing IfcRegularTimeSeries
/// </summary>
public class IfcRegularTimeSeries extends IfcTimeSeries {

    private IfcTimeMeasure timeStep;

    private IfcCollection<IfcTimeSeriesValue> values;

    @Order(index = 0)
    @Property
    @Accessor(name = "getTimeStep")
    public final IfcTimeMeasure getTimeStep() {
        return timeStep;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setTimeStep")
    public final void setTimeStep(IfcTimeMeasure value) {
        timeStep = value;
    }

    @Order(index = 2)
    @Property
    @ItemType(type = IfcTimeSeriesValue.class)
    @Accessor(name = "getValues")
    public final IfcCollection<IfcTimeSeriesValue> getValues() {
        return values;
    }

    @Order(index = 3)
    @Property
    @ItemType(type = IfcTimeSeriesValue.class)
    @Accessor(name = "setValues")
    public final void setValues(IfcCollection<IfcTimeSeriesValue> value) {
        values = value;
    }
}

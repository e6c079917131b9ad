/*
 * Holds the two attributes a regular time series adds to IfcTimeSeries: a time step and a
 * collection of IfcTimeSeriesValue items. Each is reached through a final getter and setter pair
 * tagged with Order, Property and Accessor. Order counts from 0 in this class, with getters on
 * even numbers and setters on odd ones, so each getter comes just before its setter. Both fields
 * stay null until set, so no call order is required.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.ordering.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.metadata.ItemType;
import com.belvovio.comparison.internal.imaging.engine.cad.core.metadata.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcTimeMeasure;

/**
*
* Ifc Regular Time Series
* 
*/
public class IfcRegularTimeSeries extends IfcTimeSeries
{
    private IfcTimeMeasure timeStep;
    private IfcCollection<IfcTimeSeriesValue> values;

    
    @Order(value = 0)
    @Property
    @Accessor(name = "getTimeStep")
    public final IfcTimeMeasure getTimeStep()
    {
        return timeStep;
    }
    @Order(value = 1)
    @Property
    @Accessor(name = "setTimeStep")
    public final void setTimeStep(IfcTimeMeasure timeStep)
    {
        this.timeStep = timeStep;
    }
    
    /**
     * The ItemType class repeats the generic element type of the collection, so the two must be
     * changed together.
     */
    @Order(value = 2)
    @Property
    @ItemType(type = IfcTimeSeriesValue.class)
    @Accessor(name = "getValues")
    public final IfcCollection<IfcTimeSeriesValue> getValues()
    {
        return values;
    }
    @Order(value = 3)
    @Property
    @ItemType(type = IfcTimeSeriesValue.class)
    @Accessor(name = "setValues")
    public final void setValues(IfcCollection<IfcTimeSeriesValue> values)
    {
        this.values = values;
    }
}

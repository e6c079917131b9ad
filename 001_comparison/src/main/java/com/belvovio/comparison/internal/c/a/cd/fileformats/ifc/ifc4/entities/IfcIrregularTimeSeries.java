/*
 * Extends IfcTimeSeries with one collection of IfcIrregularTimeSeriesValue entities, and each of
 * those carries its own timestamp and value list. The getter and setter pass that collection
 * through unchanged, and the ElementType annotation on both names the element class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.ElementType;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.IfcCollection;

/**
 * IFC4 entity IfcIrregularTimeSeries.
 */
public class IfcIrregularTimeSeries extends IfcTimeSeries {
    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcIrregularTimeSeriesValue.class)

    @ExposedName("getValues")
    public final IfcCollection<IfcIrregularTimeSeriesValue> getValues() {
        return values;
    }

    @ExposedName("setValues")
    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcIrregularTimeSeriesValue.class)
    public final void setValues(IfcCollection<IfcIrregularTimeSeriesValue> value) {
        values = value;
    }

    /**
     * The setter keeps the caller's collection object, so edits made later through either
     * reference affect this series; the field is null until it is set.
     */
    private IfcCollection<IfcIrregularTimeSeriesValue> values;
}

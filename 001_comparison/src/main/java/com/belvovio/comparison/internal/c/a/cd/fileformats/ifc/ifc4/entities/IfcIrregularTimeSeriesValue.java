/*
 * Represents one entry of an IfcIrregularTimeSeries, pairing a date-time stamp with a collection
 * of IfcValue items, and is built directly on IfcEntity. Two independent getter and setter pairs,
 * at order values 0 to 3, read and replace the two fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.ElementType;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcDateTime;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcValue;

/**
 * IFC4 entity IfcIrregularTimeSeriesValue.
 */
public class IfcIrregularTimeSeriesValue extends IfcEntity {
    @AttributeOrder(value = 0)
    @Attribute

    @ExposedName("getTimeStamp")
    public final IfcDateTime getTimeStamp() {
        return timeStamp;
    }

    @ExposedName("setTimeStamp")
    @AttributeOrder(value = 1)
    @Attribute
    public final void setTimeStamp(IfcDateTime value) {
        timeStamp = value;
    }

    /**
     * Nothing in this class ties the list values to the timestamp or limits how many there are, so
     * the collection may be empty, hold any count, or be null.
     */
    @AttributeOrder(value = 2)
    @Attribute
    @ElementType(value = IfcValue.class)

    @ExposedName("getListValues")
    public final IfcCollection<IfcValue> getListValues() {
        return listValues;
    }

    @ExposedName("setListValues")
    @AttributeOrder(value = 3)
    @Attribute
    @ElementType(value = IfcValue.class)
    public final void setListValues(IfcCollection<IfcValue> value) {
        listValues = value;
    }

    /**
     * Both fields default to null, so an entry built without both setter calls lacks either its
     * timestamp or its values.
     */
    private IfcDateTime timeStamp;
    private IfcCollection<IfcValue> listValues;
}

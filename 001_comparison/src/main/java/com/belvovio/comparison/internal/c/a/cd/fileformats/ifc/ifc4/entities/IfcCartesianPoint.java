/*
 * Stores a point's coordinates as a collection of IfcLengthMeasure values and also exposes them as
 * plain doubles for the PointAccess interface. The typed collection is read and replaced through
 * getCoordinates and setCoordinates. getCoordinateValues builds a Double view from whatever
 * collection the field holds when it is called.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iy.PointAccess;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcCartesianPoint extends IfcPoint implements PointAccess {
    private IfcCollection<IfcLengthMeasure> coordinates;

    @Override
    @AttributeOrder(value = 0)
    @ExposedName(value = "getCoordinatesFromInterface_internalized")
    public final IfcCollection<Double> getCoordinateValues() {
        // Maps each element through the anonymous predicate, which casts it to IfcLengthMeasure
        // and unwraps it. If getCoordinates returns null, as it does before setCoordinates is
        // called, this call throws NullPointerException.
        return getCoordinates().select(
                Double.class,
                new IfcSelectPredicate() {
                    @Override
                    @ExposedName(value = "invoke")
                    public Object invoke(Object x) {
                        // The cast means each element passed in must be an IfcLengthMeasure, or a
                        // ClassCastException is thrown.
                        return toDouble((IfcLengthMeasure) x);
                    }

                    @ExposedName(value = "invoke")
                    public Double toDouble(IfcLengthMeasure s) {
                        return s.getValue();
                    }
                }
        );
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcLengthMeasure.class)
    @ExposedName(value = "getCoordinates")
    public final IfcCollection<IfcLengthMeasure> getCoordinates() {
        return this.coordinates;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ElementType(value = IfcLengthMeasure.class)
    @ExposedName(value = "setCoordinates")
    public final void setCoordinates(IfcCollection<IfcLengthMeasure> value) {
        this.coordinates = value;
    }
}

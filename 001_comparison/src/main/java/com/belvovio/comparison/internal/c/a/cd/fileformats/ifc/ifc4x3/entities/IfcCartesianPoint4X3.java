/*
 * Stores a point's coordinates as a collection of length measures and exposes them in two ways:
 * getCoordinates returns the stored collection, and getValues, required by the Weight interface,
 * derives plain Double values from it through a select predicate. The ModelMethod order values 0,
 * 1 and 2 rank getValues, the getter and the setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Weight;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLengthMeasure4X3;

/**
 * Representation class for ifc schema
 *
 */
public class IfcCartesianPoint4X3 extends IfcPoint4X3 implements Weight {
    /**
     * Returns the <b>Coordinates</b> as plain double values.
     *
     * @return IfcCollection of Double
     */
    @Override
    @ModelMethod(order = 0)
    public final IfcCollection<Double> getValues() {
        // Reads the field through getCoordinates on every call, so nothing is cached, and a null
        // collection makes this line throw NullPointerException.
        return getCoordinates().select(Double.class, new IfcSelectPredicate() {
            // Typed helper, so that invoke only has to cast once and then delegate.
            public Double toDouble(IfcLengthMeasure4X3 item) {
                return item.getValue();
            }

            @Override
            public Object invoke(Object arg) {
                // The cast relies on the collection's declared element type; an element of any
                // other class would raise ClassCastException here.
                return toDouble((IfcLengthMeasure4X3) arg);
            }
        });
    }

    /**
     * Getter for the property <b>Coordinates</b>.
     *
     * @return IfcLengthMeasure4X3
     */
    @MethodMark
    @MethodClassTag(targetType = IfcLengthMeasure4X3.class)
    @ModelMethod(order = 1)
    public final IfcCollection<IfcLengthMeasure4X3> getCoordinates() {
        return this.coordinates;
    }

    /**
     * Setter for the property <b>Coordinates</b>.
     *
     * @param value IfcLengthMeasure4X3
     */
    @MethodMark
    @MethodClassTag(targetType = IfcLengthMeasure4X3.class)
    @ModelMethod(order = 2)
    public final void setCoordinates(IfcCollection<IfcLengthMeasure4X3> value) {
        // Keeps the caller's collection by reference, null included, so later changes to it show
        // up in both getters.
        this.coordinates = value;
    }

    private IfcCollection<IfcLengthMeasure4X3> coordinates;

}

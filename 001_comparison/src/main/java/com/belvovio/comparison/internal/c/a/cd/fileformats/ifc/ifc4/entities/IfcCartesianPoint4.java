package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Weight;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure4;

/**
 * <p>
 * Within shape representations, different types of points are referenced, e.g.
 * to define Cartesian transformations, to establish the position of a
 * placement, ...
 * </p>
 * <p>
 * A Cartesian point is defined by its coordinates relative to a Cartesian
 * coordinate system. A Cartesian point is the basis for any further geometric
 * representation.
 * </p>
 * <p>
 * A zero-dimensional shape representation is composed of at least one Cartesian
 * point.
 * </p>
 */
public class IfcCartesianPoint4 extends IfcPoint4 implements 
        Weight {

    /**
     * Weight view of the point: the coordinates as plain doubles, in the same order.
     */
    @Override
    @ModelMethod(order = 0)
    public final IfcCollection<Double> getValues() {
        // Throws NullPointerException if the coordinates were never set. For example, coordinates
        // (1.5, 2.0, 0.0) give the values 1.5, 2.0, 0.0.
        return getCoordinates().select(Double.class, new 
                IfcSelectPredicate() {

                    public Double toValue(IfcLengthMeasure4 measure) {
                        return measure.getValue();
                    }

                    // Untyped entry point called by select. The cast to IfcLengthMeasure4 throws
                    // ClassCastException for any other element type.
                    @Override
                    public Object invoke(Object p1) {
                        return toValue((IfcLengthMeasure4) p1);
                    }
                });
    }

    /**
     * Coordinate values describing the location of the vertex relative to a
     * coordinate system defined for the vertex's context.
     */
    private IfcCollection<IfcLengthMeasure4> coordinates;

    /**
     * Coordinate values describing the location of the vertex relative to a
     * coordinate system defined for the vertex's context.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcLengthMeasure4.class)
    @ModelMethod(order = 1)
    public final IfcCollection<IfcLengthMeasure4> getCoordinates() {
        // The tag names IfcLengthMeasure4 because the generic element type is erased at runtime.
        return coordinates;
    }

    /**
     * Coordinate values describing the location of the vertex relative to a
     * coordinate system defined for the vertex's context.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcLengthMeasure4.class)
    @ModelMethod(order = 2)
    public final void setCoordinates(IfcCollection<IfcLengthMeasure4> value) {
        // Keeps the collection itself rather than a copy, so later changes to it show through
        // getCoordinates.
        coordinates = value;
    }
}

/*
 * Holds a list of points for the two-dimensional case: coordList is a two-dimensional collection
 * of length measures and tagList a one-dimensional collection of labels. Each property has a
 * getter and a setter that read and write its field directly, ranked 0 to 3 by ModelMethod order.
 * MethodClassTag names each element class, which erasure removes from the generic return and
 * parameter types at runtime.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLabel4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLengthMeasure4X3;

/**
 * Representation class for ifc schema
 *
 */
public class IfcCartesianPointList2D4X3 extends IfcCartesianPointList4X3 {/**
     * Getter for the property <b>CoordList</b>.
     *
     * @return IfcLengthMeasure4X3
     */
    @MethodMark
    @MethodClassTag(targetType = IfcLengthMeasure4X3.class)
    @ModelMethod(order = 0)
    public final IfcCollection2D<IfcLengthMeasure4X3> getCoordList() {
        // Returns the stored reference itself, so edits made through it change this entity.
        return this.coordList;
    }

    /**
     * Setter for the property <b>CoordList</b>.
     *
     * @param value IfcLengthMeasure4X3
     */
    @MethodMark
    @MethodClassTag(targetType = IfcLengthMeasure4X3.class)
    @ModelMethod(order = 1)
    public final void setCoordList(IfcCollection2D<IfcLengthMeasure4X3> value) {
        // No copy, no null check and no check of row width: the value passed in is the value kept.
        this.coordList = value;
    }
    private IfcCollection2D<IfcLengthMeasure4X3> coordList;

    /**
     * Getter for the property <b>TagList</b>.
     *
     * @return IfcLabel4X3
     */
    @MethodMark
    @MethodClassTag(targetType = IfcLabel4X3.class)
    @ModelMethod(order = 2)
    public final IfcCollection<IfcLabel4X3> getTagList() {
        // Null until setTagList is called, because the field has no initializer.
        return this.tagList;
    }

    /**
     * Setter for the property <b>TagList</b>.
     *
     * @param value IfcLabel4X3
     */
    @MethodMark
    @MethodClassTag(targetType = IfcLabel4X3.class)
    @ModelMethod(order = 3)
    public final void setTagList(IfcCollection<IfcLabel4X3> value) {
        // Replaces the whole tag collection; tags are not matched against coordList rows here.
        this.tagList = value;
    }
    private IfcCollection<IfcLabel4X3> tagList;

}

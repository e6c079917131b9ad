/*
 * Holds a list of points for the three-dimensional case, with the same layout as the 2D variant: a
 * two-dimensional collection of length measures in coordList and a collection of labels in
 * tagList. The four accessors only read or write their fields, ranked 0 to 3 by ModelMethod order,
 * and MethodClassTag supplies the element classes that the generic signatures lose to erasure.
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
public class IfcCartesianPointList3D4X3 extends IfcCartesianPointList4X3 {/**
     * Getter for the property <b>CoordList</b>.
     *
     * @return IfcLengthMeasure4X3
     */
    @MethodMark
    @MethodClassTag(targetType = IfcLengthMeasure4X3.class)
    @ModelMethod(order = 0)
    public final IfcCollection2D<IfcLengthMeasure4X3> getCoordList() {
        // Returns the shared reference, null if setCoordList was never called.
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
        // Stored as given; rows are not checked to hold three values.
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
        // Returns the stored label collection unchanged, or null when unset.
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
        // Stored by reference, so the caller and this entity share one collection.
        this.tagList = value;
    }
    private IfcCollection<IfcLabel4X3> tagList;

}

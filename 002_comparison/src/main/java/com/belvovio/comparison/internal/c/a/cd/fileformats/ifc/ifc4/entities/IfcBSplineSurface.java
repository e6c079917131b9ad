/*
 * Holds the attributes of an abstract B-spline surface as plain mutable fields, each read and
 * written through a final getter and setter pair. Every accessor carries @Property, an @Order
 * index and an @Accessor string naming the method itself, so reflective code can find and rank the
 * accessors without depending on the order in which methods are declared. A getter and its setter
 * take consecutive indexes, getter first, running from 0 to 13 across the seven attributes.
 * Nothing validates or converts values: each setter stores exactly what it receives, null
 * included.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.cad.core.common.model.Order;
import com.belvovio.comparison.internal.modules.cad.core.common.serialization.ItemType;
import com.belvovio.comparison.internal.modules.cad.core.common.serialization.Property;
import com.belvovio.comparison.internal.modules.cad.core.common.reflection.Accessor;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.ifc4.types.IfcBSplineSurfaceForm;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.ifc4.types.IfcLogical;

/**
 * Abstract, so only subclasses such as the knot-based surface are instantiated; the final
 * accessors stop those subclasses from changing how these attributes are read or written.
 */
public abstract class IfcBSplineSurface extends IfcBoundedSurface {
    private IfcInteger uDegree;
    private IfcInteger vDegree;
    /**
     * Control points are kept in a two-dimensional collection rather than a flat list, and stay
     * null until setControlPointsList is called.
     */
    private IfcCollection2D<IfcCartesianPoint> controlPointsList;
    private IfcBSplineSurfaceForm surfaceForm;
    private IfcLogical uClosed;
    private IfcLogical vClosed;
    private IfcLogical selfIntersect;

    /**
     * The k-th attribute gets index 2k on its getter and 2k+1 on its setter; for example
     * selfIntersect, the seventh attribute (k = 6), gets 12 and 13.
     */
    @Property
    @Order(value = 0)
    @Accessor(value = "getUDegree")
    public final IfcInteger getUDegree() {
        return this.uDegree;
    }

    @Property
    @Order(value = 1)
    @Accessor(value = "setUDegree")
    public final void setUDegree(IfcInteger value) {
        this.uDegree = value;
    }


    @Order(value = 2)
    @Property
    @Accessor(value = "getVDegree")
    public final IfcInteger getVDegree() {
        return this.vDegree;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setVDegree")
    public final void setVDegree(IfcInteger value) {
        this.vDegree = value;
    }


    @Order(value = 4)
    @Property
    @ItemType(value = IfcCartesianPoint.class)
    @Accessor(value = "getControlPointsList")
    public final IfcCollection2D<IfcCartesianPoint> getControlPointsList() {
        // Returns the stored collection object itself, not a copy, so changes made through the
        // returned reference are seen by later reads of this entity.
        return this.controlPointsList;
    }

    @Order(value = 5)
    @Property
    @ItemType(value = IfcCartesianPoint.class)
    @Accessor(value = "setControlPointsList")
    public final void setControlPointsList(IfcCollection2D<IfcCartesianPoint> value) {
        this.controlPointsList = value;
    }


    @Order(value = 6)
    @Property
    @Accessor(value = "getSurfaceForm")
    public final IfcBSplineSurfaceForm getSurfaceForm() {
        return this.surfaceForm;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setSurfaceForm")
    public final void setSurfaceForm(IfcBSplineSurfaceForm value) {
        this.surfaceForm = value;
    }


    @Order(value = 8)
    @Property
    @Accessor(value = "getUClosed")
    public final IfcLogical getUClosed() {
        return this.uClosed;
    }

    @Order(value = 9)
    @Property
    @Accessor(value = "setUClosed")
    public final void setUClosed(IfcLogical value) {
        this.uClosed = value;
    }


    @Order(value = 10)
    @Property
    @Accessor(value = "getVClosed")
    public final IfcLogical getVClosed() {
        return this.vClosed;
    }

    @Order(value = 11)
    @Property
    @Accessor(value = "setVClosed")
    public final void setVClosed(IfcLogical value) {
        this.vClosed = value;
    }


    @Order(value = 12)
    @Property
    @Accessor(value = "getSelfIntersect")
    public final IfcLogical getSelfIntersect() {
        return this.selfIntersect;
    }

    @Order(value = 13)
    @Property
    @Accessor(value = "setSelfIntersect")
    public final void setSelfIntersect(IfcLogical value) {
        this.selfIntersect = value;
    }
}

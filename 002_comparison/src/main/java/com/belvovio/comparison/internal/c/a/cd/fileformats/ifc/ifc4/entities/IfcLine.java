/*
 * Represents a line curve as a start point and a vector, held in two private fields behind final
 * getters and setters. The accessors are ordered 0 to 3 and the class is exposed through the
 * IIfcLine interface.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.IIfcLine;
import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.runtime.Accessor;

public class IfcLine
        extends IfcCurve
        implements IIfcLine {
    private IfcCartesianPoint pnt;
    /**
     * The vector is held as given; neither setter checks that point and vector are both set or
     * have matching dimensions.
     */
    private IfcVector dir;

    @Order(value=0)
    @Property
    @Accessor(value="getPnt")
    public final IfcCartesianPoint getPnt() {
        return this.pnt;
    }

    @Order(value=1)
    @Property
    @Accessor(value="setPnt")
    public final void setPnt(IfcCartesianPoint ifcCartesianPoint) {
        this.pnt = ifcCartesianPoint;
    }

    @Order(value=2)
    @Property
    @Accessor(value="getDir")
    public final IfcVector getDir() {
        return this.dir;
    }

    @Order(value=3)
    @Property
    @Accessor(value="setDir")
    public final void setDir(IfcVector ifcVector) {
        this.dir = ifcVector;
    }
}

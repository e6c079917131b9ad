/*
 * Places geometry at an IfcCartesianPoint4 location and exposes that point through the IfcFaceSet
 * interface.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcFaceSet;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Weight;

public class IfcPlacement4 extends IfcGeometricRepresentationItem4 implements IfcFaceSet {
    private IfcCartesianPoint4 location;

    @Override
    @ModelMethod(order = 0)
    public final Weight getFaces() {
        // Returns the location object itself as the Weight, so this compiles only while
        // IfcCartesianPoint4 is a Weight. It returns null while no location has been set.
        return getLocation();
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final IfcCartesianPoint4 getLocation() {
        return location;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final void setLocation(IfcCartesianPoint4 value) {
        location = value;
    }
}

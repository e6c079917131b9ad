/*
 * Represents a line curve by a point and a direction vector, and declares itself an IfcConnector
 * without adding any methods for that interface here.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcConnector;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcLine4X3 extends IfcCurve4X3 implements IfcConnector {
    private IfcCartesianPoint4X3 private_pnt;
    /**
     * Both fields start null and are set independently; nothing here ties the point and the vector
     * together or checks that the vector is set.
     */
    private IfcVector4X3 private_dir;
    @MethodMark
    @ModelMethod(order=0)
    public final IfcCartesianPoint4X3 getPnt() {
        return private_pnt;
    }

    @MethodMark
    @ModelMethod(order=1)
    public final void setPnt(IfcCartesianPoint4X3 value) {
        private_pnt = value;
    }
    @MethodMark
    @ModelMethod(order=2)
    public final IfcVector4X3 getDir() {
        return private_dir;
    }

    @MethodMark
    @ModelMethod(order=3)
    public final void setDir(IfcVector4X3 value) {
        private_dir = value;
    }
}

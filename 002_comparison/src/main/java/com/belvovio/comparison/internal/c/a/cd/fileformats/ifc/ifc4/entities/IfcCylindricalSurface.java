/*
 * Adds a single radius of type IfcPositiveLengthMeasure to the elementary surface it extends. A
 * getter and a setter read and replace the field directly with no range check, so the radius is
 * null until it is set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.common.api.cad.framework.model.Order;
import com.belvovio.comparison.internal.common.api.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.common.api.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcCylindricalSurface extends IfcElementarySurface {
    /**
     * This is the only field the class adds; everything else comes from IfcElementarySurface.
     */
    private IfcPositiveLengthMeasure radius;


    @Order(value = 0)
    @Property
    @Accessor(value = "getRadius")
    public final IfcPositiveLengthMeasure getRadius() {
        return this.radius;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setRadius")
    public final void setRadius(IfcPositiveLengthMeasure value) {
        this.radius = value;
    }

}

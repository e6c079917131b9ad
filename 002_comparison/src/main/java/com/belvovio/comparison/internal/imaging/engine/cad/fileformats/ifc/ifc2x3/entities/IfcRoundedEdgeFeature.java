/*
 * Rounded edge feature that adds a radius, as a positive length measure, to IfcEdgeFeature, with a
 * getter and setter at Order 0 and 1. The setter stores any value, including null, unchecked.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcPositiveLengthMeasure;

public class IfcRoundedEdgeFeature extends IfcEdgeFeature {
    private IfcPositiveLengthMeasure radius;

    @Order(value = 0)
    @Property
    @Accessor(value = "getRadius")
    public final IfcPositiveLengthMeasure getRadius() {
        return radius;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setRadius")
    public final void setRadius(IfcPositiveLengthMeasure value) {
        radius = value;
    }
}

/*
 * Extends IfcRectangleProfileDef with a wall thickness and inner and outer fillet radii, each in
 * its own private field with a final getter and setter. The three fields are independent: setting
 * one never reads or changes another, and no accessor compares a value with the rectangle's
 * dimensions. The @Order indices run 0 to 5, getter before setter for each field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcRectangleHollowProfileDef
        extends IfcRectangleProfileDef {
    /**
     * Typed as a positive length measure, while both fillet radii are non-negative measures; only
     * the declared types carry that distinction, since the setters check nothing.
     */
    private IfcPositiveLengthMeasure wallThickness;
    private IfcNonNegativeLengthMeasure innerFilletRadius;
    /**
     * Null until setOuterFilletRadius is called.
     */
    private IfcNonNegativeLengthMeasure outerFilletRadius;

    @Order(index = 0)
    @Property
    @Accessor(name = "getWallThickness")
    public final IfcPositiveLengthMeasure getWallThickness() {
        return wallThickness;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setWallThickness")
    public final void setWallThickness(IfcPositiveLengthMeasure value) {
        wallThickness = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getInnerFilletRadius")
    public final IfcNonNegativeLengthMeasure getInnerFilletRadius() {
        return innerFilletRadius;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setInnerFilletRadius")
    public final void setInnerFilletRadius(IfcNonNegativeLengthMeasure value) {
        innerFilletRadius = value;
    }

    @Order(index = 4)
    @Property
    @Accessor(name = "getOuterFilletRadius")
    public final IfcNonNegativeLengthMeasure getOuterFilletRadius() {
        return outerFilletRadius;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "setOuterFilletRadius")
    public final void setOuterFilletRadius(IfcNonNegativeLengthMeasure value) {
        outerFilletRadius = value;
    }
}

/*
 * Describes a vector as a direction entity paired with a length measure for its magnitude, each in
 * a field with its own getter and setter. The four accessors carry attribute orders 0 to 3, with
 * the orientation pair first and the magnitude pair second. Nothing here combines the two values
 * or checks them against each other; each setter stores its argument as given.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

/**
 * <p>IFC4 Vector entity.</p>
 */
public class IfcVector extends IfcGeometricRepresentationItem {

    /**
     * Holds a reference to the direction entity. setOrientation stores the passed object itself,
     * and getOrientation returns that same object.
     */
    private IfcDirection orientation;

    /**
     * <p>Gets the orientation.</p>
     *
     * @return the orientation
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getOrientation")
    public final IfcDirection getOrientation() {

        return this.orientation;
    }

    /**
     * <p>Sets the orientation.</p>
     *
     * @param orientation the orientation
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setOrientation")
    public final void setOrientation(final IfcDirection orientation) {

        // Null is accepted and leaves the vector without a direction.
        this.orientation = orientation;
    }

    /**
     * Stored independently of orientation; setting one leaves the other untouched.
     */
    private IfcLengthMeasure magnitude;

    /**
     * <p>Gets the magnitude.</p>
     *
     * @return the magnitude
     */
    @AttributeOrder(value = 1 + 1)
    @Attribute
    @ExposedName(value = "getMagnitude")
    public final IfcLengthMeasure getMagnitude() {

        return this.magnitude;
    }

    /**
     * <p>Sets the magnitude.</p>
     *
     * @param magnitude the magnitude
     */
    @AttributeOrder(value = 1 + 2)
    @Attribute
    @ExposedName(value = "setMagnitude")
    public final void setMagnitude(final IfcLengthMeasure magnitude) {

        // No range check: whatever measure object is passed, including null, becomes the
        // magnitude.
        this.magnitude = magnitude;
    }
}

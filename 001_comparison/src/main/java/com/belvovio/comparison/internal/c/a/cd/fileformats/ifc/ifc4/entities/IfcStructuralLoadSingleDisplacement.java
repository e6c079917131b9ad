/*
 * Holds six values on top of IfcStructuralLoadStatic: three IfcLengthMeasure displacements along
 * X, Y and Z, and three IfcPlaneAngleMeasure rotations named RX, RY and RZ. Each has a final
 * getter and setter, and @AttributeOrder numbers 0 to 11 go to the getter and then the setter of
 * each field, in declaration order. IfcStructuralLoadSingleDisplacementDistortion extends this
 * class, so every accessor here is also on that subclass, and because they are final, none can be
 * overridden there.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.runtime.ExposedName;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.schema.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcPlaneAngleMeasure;

public class IfcStructuralLoadSingleDisplacement extends IfcStructuralLoadStatic {
    /**
     * The length fields are null until set, so a load can leave any axis unset while setting
     * others.
     */
    private IfcLengthMeasure displacementX;
    private IfcLengthMeasure displacementY;
    private IfcLengthMeasure displacementZ;
    /**
     * Rotations use IfcPlaneAngleMeasure rather than IfcLengthMeasure, so the compiler keeps the
     * two kinds of displacement apart.
     */
    private IfcPlaneAngleMeasure rotationalDisplacementRX;
    private IfcPlaneAngleMeasure rotationalDisplacementRY;
    private IfcPlaneAngleMeasure rotationalDisplacementRZ;

    /**
     * Order 0 starts at the first translation; the rotations continue at 6, after the Z setter at
     * 5.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getDisplacementX")
    public final IfcLengthMeasure getDisplacementX() {
        return displacementX;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setDisplacementX")
    public final void setDisplacementX(IfcLengthMeasure value) {
        // Stores the argument unchecked; passing null clears the value.
        displacementX = value;
    }

    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getDisplacementY")
    public final IfcLengthMeasure getDisplacementY() {
        return displacementY;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setDisplacementY")
    public final void setDisplacementY(IfcLengthMeasure value) {
        displacementY = value;
    }

    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getDisplacementZ")
    public final IfcLengthMeasure getDisplacementZ() {
        return displacementZ;
    }

    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "setDisplacementZ")
    public final void setDisplacementZ(IfcLengthMeasure value) {
        displacementZ = value;
    }

    /**
     * The RX getter takes order 6, so the rotational block runs from 6 to 11 with the same
     * getter-setter pairing.
     */
    @AttributeOrder(order = 6)
    @Attribute
    @ExposedName(name = "getRotationalDisplacementRX")
    public final IfcPlaneAngleMeasure getRotationalDisplacementRX() {
        return rotationalDisplacementRX;
    }

    @AttributeOrder(order = 7)
    @Attribute
    @ExposedName(name = "setRotationalDisplacementRX")
    public final void setRotationalDisplacementRX(IfcPlaneAngleMeasure value) {
        rotationalDisplacementRX = value;
    }

    @AttributeOrder(order = 8)
    @Attribute
    @ExposedName(name = "getRotationalDisplacementRY")
    public final IfcPlaneAngleMeasure getRotationalDisplacementRY() {
        return rotationalDisplacementRY;
    }

    @AttributeOrder(order = 9)
    @Attribute
    @ExposedName(name = "setRotationalDisplacementRY")
    public final void setRotationalDisplacementRY(IfcPlaneAngleMeasure value) {
        rotationalDisplacementRY = value;
    }

    @AttributeOrder(order = 10)
    @Attribute
    @ExposedName(name = "getRotationalDisplacementRZ")
    public final IfcPlaneAngleMeasure getRotationalDisplacementRZ() {
        return rotationalDisplacementRZ;
    }

    @AttributeOrder(order = 11)
    @Attribute
    @ExposedName(name = "setRotationalDisplacementRZ")
    public final void setRotationalDisplacementRZ(IfcPlaneAngleMeasure value) {
        rotationalDisplacementRZ = value;
    }

}

/*
 * Holds six stiffness values on top of IfcBoundaryCondition: three of a translational select type
 * for X, Y and Z, and three of a rotational select type for the same axes. Each value has a final
 * getter and setter with @Order, @Property and @Accessor metadata. The indices run 0 to 11 in
 * field order, with each getter at an even index and its setter at the following odd one, so
 * adding a field in the middle means renumbering every accessor after it. No method reads another
 * field, so the six values are independent and may be set in any order or left null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.metadata.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcRotationalStiffnessSelect;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcTranslationalStiffnessSelect;

public class IfcBoundaryNodeCondition extends IfcBoundaryCondition {
    /**
     * The translational fields take one select type and the rotational fields below take another,
     * so the compiler rejects a rotational value passed to a translational setter.
     */
    private IfcTranslationalStiffnessSelect translationalStiffnessX;
    private IfcTranslationalStiffnessSelect translationalStiffnessY;
    private IfcTranslationalStiffnessSelect translationalStiffnessZ;
    /**
     * The rotational accessors continue the index count at 6 instead of restarting, which keeps a
     * single sequence across the class.
     */
    private IfcRotationalStiffnessSelect rotationalStiffnessX;
    private IfcRotationalStiffnessSelect rotationalStiffnessY;
    private IfcRotationalStiffnessSelect rotationalStiffnessZ;

    /**
     * Get a TranslationalStiffnessX.
     *
     * @return The TranslationalStiffnessX
     */
    @Order(index = 0)
    @Property
    @Accessor(name = "getTranslationalStiffnessX")
    public final IfcTranslationalStiffnessSelect getTranslationalStiffnessX() {
        // Returns the stored reference unchanged; null means setTranslationalStiffnessX has not
        // been called or was given null.
        return this.translationalStiffnessX;
    }

    /**
     * Set a TranslationalStiffnessX.
     *
     * @param value The TranslationalStiffnessX
     */
    @Order(index = 1)
    @Property
    @Accessor(name = "setTranslationalStiffnessX")
    public final void setTranslationalStiffnessX(final IfcTranslationalStiffnessSelect value) {
        // Overwrites any earlier value without checking it; passing null clears the X
        // translational value.
        this.translationalStiffnessX = value;
    }

    /**
     * Get a TranslationalStiffnessY.
     *
     * @return The TranslationalStiffnessY
     */
    @Order(index = 2)
    @Property
    @Accessor(name = "getTranslationalStiffnessY")
    public final IfcTranslationalStiffnessSelect getTranslationalStiffnessY() {
        return this.translationalStiffnessY;
    }

    /**
     * Set a TranslationalStiffnessY.
     *
     * @param value The TranslationalStiffnessY
     */
    @Order(index = 3)
    @Property
    @Accessor(name = "setTranslationalStiffnessY")
    public final void setTranslationalStiffnessY(final IfcTranslationalStiffnessSelect value) {
        this.translationalStiffnessY = value;
    }

    /**
     * Get a TranslationalStiffnessZ.
     *
     * @return The TranslationalStiffnessZ
     */
    @Order(index = 4)
    @Property
    @Accessor(name = "getTranslationalStiffnessZ")
    public final IfcTranslationalStiffnessSelect getTranslationalStiffnessZ() {
        return this.translationalStiffnessZ;
    }

    /**
     * Set a TranslationalStiffnessZ.
     *
     * @param value The TranslationalStiffnessZ
     */
    @Order(index = 5)
    @Property
    @Accessor(name = "setTranslationalStiffnessZ")
    public final void setTranslationalStiffnessZ(final IfcTranslationalStiffnessSelect value) {
        this.translationalStiffnessZ = value;
    }

    /**
     * Get a RotationalStiffnessX.
     *
     * @return The RotationalStiffnessX
     */
    @Order(index = 6)
    @Property
    @Accessor(name = "getRotationalStiffnessX")
    public final IfcRotationalStiffnessSelect getRotationalStiffnessX() {
        // Like the other getters, this returns the field's reference directly and builds no new
        // object.
        return this.rotationalStiffnessX;
    }

    /**
     * Set a RotationalStiffnessX.
     *
     * @param value The RotationalStiffnessX
     */
    @Order(index = 7)
    @Property
    @Accessor(name = "setRotationalStiffnessX")
    public final void setRotationalStiffnessX(final IfcRotationalStiffnessSelect value) {
        this.rotationalStiffnessX = value;
    }

    /**
     * Get a RotationalStiffnessY.
     *
     * @return The RotationalStiffnessY
     */
    @Order(index = 8)
    @Property
    @Accessor(name = "getRotationalStiffnessY")
    public final IfcRotationalStiffnessSelect getRotationalStiffnessY() {
        return this.rotationalStiffnessY;
    }

    /**
     * Set a RotationalStiffnessY.
     *
     * @param value The RotationalStiffnessY
     */
    @Order(index = 9)
    @Property
    @Accessor(name = "setRotationalStiffnessY")
    public final void setRotationalStiffnessY(final IfcRotationalStiffnessSelect value) {
        this.rotationalStiffnessY = value;
    }

    /**
     * Get a RotationalStiffnessZ.
     *
     * @return The RotationalStiffnessZ
     */
    @Order(index = 10)
    @Property
    @Accessor(name = "getRotationalStiffnessZ")
    public final IfcRotationalStiffnessSelect getRotationalStiffnessZ() {
        return this.rotationalStiffnessZ;
    }

    /**
     * Set a RotationalStiffnessZ.
     *
     * @param value The RotationalStiffnessZ
     */
    @Order(index = 11)
    @Property
    @Accessor(name = "setRotationalStiffnessZ")
    public final void setRotationalStiffnessZ(final IfcRotationalStiffnessSelect value) {
        // This is the last setter in the class and takes index 11;
        // IfcBoundaryNodeConditionWarping, which extends this class, numbers its own accessors
        // again from 0.
        this.rotationalStiffnessZ = value;
    }
}

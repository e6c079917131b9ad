/*
 * Holds three values of one select type, one per axis X, Y and Z, on top of whatever
 * IfcBoundaryCondition carries, each reached through a final getter and setter pair. Every
 * accessor carries @Order, @Property and @Accessor metadata. The Order indices run 0 to 5, with
 * each getter at an even index and its setter at the next odd one, and each Accessor name repeats
 * its method name exactly. The class keeps no other state and does no checking, so the three
 * fields are independent and can be set in any order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.metadata.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcModulusOfSubgradeReactionSelect;

public class IfcBoundaryFaceCondition extends IfcBoundaryCondition {
    /**
     * Starts as null, like the Y and Z fields, until its setter is called; nothing in this class
     * fills it.
     */
    private IfcModulusOfSubgradeReactionSelect translationalStiffnessByAreaX;
    private IfcModulusOfSubgradeReactionSelect translationalStiffnessByAreaY;
    private IfcModulusOfSubgradeReactionSelect translationalStiffnessByAreaZ;

    /**
     * Get a TranslationalStiffnessByAreaX.
     *
     * @return The TranslationalStiffnessByAreaX
     */
    @Order(index = 0)
    @Property
    @Accessor(name = "getTranslationalStiffnessByAreaX")
    public final IfcModulusOfSubgradeReactionSelect getTranslationalStiffnessByAreaX() {
        // Returns the stored reference itself, so a caller sees the same object the setter
        // received, or null if it was never set.
        return this.translationalStiffnessByAreaX;
    }

    /**
     * Set a TranslationalStiffnessByAreaX.
     *
     * @param value The TranslationalStiffnessByAreaX
     */
    @Order(index = 1)
    @Property
    @Accessor(name = "setTranslationalStiffnessByAreaX")
    public final void setTranslationalStiffnessByAreaX(final IfcModulusOfSubgradeReactionSelect value) {
        // Stores the argument as given, null included, and replaces any earlier value without a
        // check.
        this.translationalStiffnessByAreaX = value;
    }

    /**
     * Get a TranslationalStiffnessByAreaY.
     *
     * @return The TranslationalStiffnessByAreaY
     */
    @Order(index = 2)
    @Property
    @Accessor(name = "getTranslationalStiffnessByAreaY")
    public final IfcModulusOfSubgradeReactionSelect getTranslationalStiffnessByAreaY() {
        return this.translationalStiffnessByAreaY;
    }

    /**
     * Set a TranslationalStiffnessByAreaY.
     *
     * @param value The TranslationalStiffnessByAreaY
     */
    @Order(index = 3)
    @Property
    @Accessor(name = "setTranslationalStiffnessByAreaY")
    public final void setTranslationalStiffnessByAreaY(final IfcModulusOfSubgradeReactionSelect value) {
        this.translationalStiffnessByAreaY = value;
    }

    /**
     * Get a TranslationalStiffnessByAreaZ.
     *
     * @return The TranslationalStiffnessByAreaZ
     */
    @Order(index = 4)
    @Property
    @Accessor(name = "getTranslationalStiffnessByAreaZ")
    public final IfcModulusOfSubgradeReactionSelect getTranslationalStiffnessByAreaZ() {
        return this.translationalStiffnessByAreaZ;
    }

    /**
     * Set a TranslationalStiffnessByAreaZ.
     *
     * @param value The TranslationalStiffnessByAreaZ
     */
    @Order(index = 5)
    @Property
    @Accessor(name = "setTranslationalStiffnessByAreaZ")
    public final void setTranslationalStiffnessByAreaZ(final IfcModulusOfSubgradeReactionSelect value) {
        this.translationalStiffnessByAreaZ = value;
    }
}

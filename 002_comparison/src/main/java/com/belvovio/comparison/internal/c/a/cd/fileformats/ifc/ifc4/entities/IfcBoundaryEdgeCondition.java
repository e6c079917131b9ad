/*
 * Adds six stiffness attributes to the named boundary condition it extends: three translational
 * stiffness-by-length values for X, Y and Z, then three rotational ones for X, Y and Z. Each value
 * has a select type and sits behind a final getter and setter, with the k-th attribute getting
 * @Order 2k on its getter and 2k+1 on its setter. Those indexes start again at 0, so they overlap
 * with the inherited name accessors, which also use 0 and 1, and are only unique within this
 * class. Setters store values unchecked, and every field stays null until it is set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.cad.core.common.model.Order;
import com.belvovio.comparison.internal.modules.cad.core.common.serialization.Property;
import com.belvovio.comparison.internal.modules.cad.core.common.reflection.Accessor;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.ifc4.types.IfcModulusOfRotationalSubgradeReactionSelect;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.ifc4.types.IfcModulusOfTranslationalSubgradeReactionSelect;

/**
 * Concrete, so unlike its abstract parent it can be instantiated, and it inherits the name
 * attribute and its accessors unchanged.
 */
public class IfcBoundaryEdgeCondition extends IfcBoundaryCondition {
    /**
     * Translational stiffness by length holds three fields of one select type, while the
     * rotational group below uses a different select type, so values from the two groups cannot be
     * assigned to each other's fields.
     */
    private IfcModulusOfTranslationalSubgradeReactionSelect translationalStiffnessByLengthX;
    private IfcModulusOfTranslationalSubgradeReactionSelect translationalStiffnessByLengthY;
    private IfcModulusOfTranslationalSubgradeReactionSelect translationalStiffnessByLengthZ;
    private IfcModulusOfRotationalSubgradeReactionSelect rotationalStiffnessByLengthX;
    private IfcModulusOfRotationalSubgradeReactionSelect rotationalStiffnessByLengthY;
    private IfcModulusOfRotationalSubgradeReactionSelect rotationalStiffnessByLengthZ;

    @Order(value = 0)
    @Property
    @Accessor(value = "getTranslationalStiffnessByLengthX")
    public final IfcModulusOfTranslationalSubgradeReactionSelect getTranslationalStiffnessByLengthX() {
        return translationalStiffnessByLengthX;
    }

    /**
     * Stores the reference as given, null included; passing null makes the attribute read back as
     * unset.
     */
    @Order(value = 1)
    @Property
    @Accessor(value = "setTranslationalStiffnessByLengthX")
    public final void setTranslationalStiffnessByLengthX(IfcModulusOfTranslationalSubgradeReactionSelect translationalStiffnessByLengthX) {
        this.translationalStiffnessByLengthX = translationalStiffnessByLengthX;
    }


    @Order(value = 2)
    @Property
    @Accessor(value = "getTranslationalStiffnessByLengthY")
    public final IfcModulusOfTranslationalSubgradeReactionSelect getTranslationalStiffnessByLengthY() {
        return translationalStiffnessByLengthY;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setTranslationalStiffnessByLengthY")
    public final void setTranslationalStiffnessByLengthY(IfcModulusOfTranslationalSubgradeReactionSelect translationalStiffnessByLengthY) {
        this.translationalStiffnessByLengthY = translationalStiffnessByLengthY;
    }


    @Order(value = 4)
    @Property
    @Accessor(value = "getTranslationalStiffnessByLengthZ")
    public final IfcModulusOfTranslationalSubgradeReactionSelect getTranslationalStiffnessByLengthZ() {
        return translationalStiffnessByLengthZ;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setTranslationalStiffnessByLengthZ")
    public final void setTranslationalStiffnessByLengthZ(IfcModulusOfTranslationalSubgradeReactionSelect translationalStiffnessByLengthZ) {
        this.translationalStiffnessByLengthZ = translationalStiffnessByLengthZ;
    }


    @Order(value = 6)
    @Property
    @Accessor(value = "getRotationalStiffnessByLengthX")
    public final IfcModulusOfRotationalSubgradeReactionSelect getRotationalStiffnessByLengthX() {
        return rotationalStiffnessByLengthX;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setRotationalStiffnessByLengthX")
    public final void setRotationalStiffnessByLengthX(IfcModulusOfRotationalSubgradeReactionSelect rotationalStiffnessByLengthX) {
        this.rotationalStiffnessByLengthX = rotationalStiffnessByLengthX;
    }


    @Order(value = 8)
    @Property
    @Accessor(value = "getRotationalStiffnessByLengthY")
    public final IfcModulusOfRotationalSubgradeReactionSelect getRotationalStiffnessByLengthY() {
        return rotationalStiffnessByLengthY;
    }

    @Order(value = 9)
    @Property
    @Accessor(value = "setRotationalStiffnessByLengthY")
    public final void setRotationalStiffnessByLengthY(IfcModulusOfRotationalSubgradeReactionSelect rotationalStiffnessByLengthY) {
        this.rotationalStiffnessByLengthY = rotationalStiffnessByLengthY;
    }


    /**
     * The sixth attribute (k = 5) gives 2×5 = 10 for this getter and 11 for its setter, the
     * highest indexes in this class.
     */
    @Order(value = 10)
    @Property
    @Accessor(value = "getRotationalStiffnessByLengthZ")
    public final IfcModulusOfRotationalSubgradeReactionSelect getRotationalStiffnessByLengthZ() {
        return rotationalStiffnessByLengthZ;
    }

    /**
     * Like the other setters here, stores the value without any range or type check beyond the
     * declared parameter type.
     */
    @Order(value = 11)
    @Property
    @Accessor(value = "setRotationalStiffnessByLengthZ")
    public final void setRotationalStiffnessByLengthZ(IfcModulusOfRotationalSubgradeReactionSelect rotationalStiffnessByLengthZ) {
        this.rotationalStiffnessByLengthZ = rotationalStiffnessByLengthZ;
    }
}

/*
 * Describes a unit as a collection of IfcDerivedUnitElement items, an IfcDerivedUnitEnum unit type
 * and a user-defined type label. It extends IfcEntityBase directly rather than a presentation
 * item. Each field has a getter and a setter, ordered 0 to 5, that only read or replace it, so all
 * three start null and nothing here links the label to the enum value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.common.api.cad.framework.model.Order;
import com.belvovio.comparison.internal.common.api.cad.framework.annotations.ItemType;
import com.belvovio.comparison.internal.common.api.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.common.api.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.ifc4.types.IfcDerivedUnitEnum;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcDerivedUnit extends IfcEntityBase {
    /**
     * Both accessors declare IfcDerivedUnitElement as the item type, and the setter keeps the
     * caller's collection reference instead of copying it.
     */
    private IfcCollection<IfcDerivedUnitElement> elements;
    private IfcDerivedUnitEnum unitType;
    /**
     * Stored independently of unitType; no code here requires either one to be set before the
     * other.
     */
    private IfcLabel userDefinedType;


    @Order(value = 0)
    @Property
    @ItemType(value = IfcDerivedUnitElement.class)
    @Accessor(value = "getElements")
    public final IfcCollection<IfcDerivedUnitElement> getElements() {
        return this.elements;
    }

    @Order(value = 1)
    @Property
    @ItemType(value = IfcDerivedUnitElement.class)
    @Accessor(value = "setElements")
    public final void setElements(IfcCollection<IfcDerivedUnitElement> value) {
        this.elements = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getUnitType")
    public final IfcDerivedUnitEnum getUnitType() {
        return this.unitType;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setUnitType")
    public final void setUnitType(IfcDerivedUnitEnum value) {
        this.unitType = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getUserDefinedType")
    public final IfcLabel getUserDefinedType() {
        return this.userDefinedType;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setUserDefinedType")
    public final void setUserDefinedType(IfcLabel value) {
        this.userDefinedType = value;
    }
}

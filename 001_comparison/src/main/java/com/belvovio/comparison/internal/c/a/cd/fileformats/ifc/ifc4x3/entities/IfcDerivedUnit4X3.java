/*
 * Describes a unit made of a collection of derived-unit elements, a unit-type enum, a user-defined
 * type label and a name. Each property is a plain field behind a getter and setter pair. Nothing
 * validates the values or links them to each other, so keeping the unit type and its elements
 * consistent is up to callers.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcDerivedUnitEnum4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLabel4X3;

public class IfcDerivedUnit4X3 extends IfcEntityBase {

    /**
     * The class tag gives the collection's element type as a Class value, which the generic return
     * type cannot supply at runtime.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcDerivedUnitElement4X3.class)
    @ModelMethod(order = 0)
    public final IfcCollection<IfcDerivedUnitElement4X3> getElements() {
        return this.elements;
    }

    /**
     * Keeps the reference it is given, so the caller and this entity share the same collection
     * afterwards.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcDerivedUnitElement4X3.class)
    @ModelMethod(order = 1)
    public final void setElements(IfcCollection<IfcDerivedUnitElement4X3> value) {
        this.elements = value;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcDerivedUnitEnum4X3 getUnitType() {
        return this.unitType;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setUnitType(IfcDerivedUnitEnum4X3 value) {
        this.unitType = value;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcLabel4X3 getUserDefinedType() {
        return this.userDefinedType;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setUserDefinedType(IfcLabel4X3 value) {
        this.userDefinedType = value;
    }

    @MethodMark
    @ModelMethod(order = 6)
    public final IfcLabel4X3 getName() {
        return this.name;
    }

    @MethodMark
    @ModelMethod(order = 7)
    public final void setName(IfcLabel4X3 value) {
        this.name = value;
    }

    /**
     * Null until set, in which case getElements returns null.
     */
    private IfcCollection<IfcDerivedUnitElement4X3> elements;

    private IfcDerivedUnitEnum4X3 unitType;

    private IfcLabel4X3 userDefinedType;

    private IfcLabel4X3 name;
}

package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcIdentifier4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcText4X3;

/**
 * The capability to attach named collections of properties to IFC objects, a kind of unnamed grouping, is supported by the IfcExtendedProperties entity. IfcExtendedProperties collects several IfcProperty values together to a group of properties without a specific name for the group. To be able to handle the IfcExtendedProperties as a property, the IfcExtendedProperties are a subtype of IfcPropertyAbstraction.
 */
public abstract class IfcExtendedProperties4X3 extends IfcPropertyAbstraction4X3 {
    /**
     * Name uses the identifier type here, while IfcExternalReference4X3 uses a label for its name.
     */
    private IfcIdentifier4X3 privateName;

    @MethodMark()
    @ModelMethod(order = 0)
    public final IfcIdentifier4X3 getName() {
        return privateName;
    }

    @MethodMark()
    @ModelMethod(order = 1)
    public final void setName(IfcIdentifier4X3 value) {
        privateName = value;
    }

    private IfcText4X3 privateDescription;

    @MethodMark()
    @ModelMethod(order = 2)
    public final IfcText4X3 getDescription() {
        return privateDescription;
    }

    @MethodMark()
    @ModelMethod(order = 3)
    public final void setDescription(IfcText4X3 value) {
        privateDescription = value;
    }

    /**
     * The collection reference is stored as passed, so a caller that keeps and edits it also
     * changes these properties. Setting null makes the getter return null.
     */
    private IfcCollection<IfcProperty4X3> privateProperties;

    /**
     * The target class of the tag must stay equal to the collection's type argument.
     */
    @MethodClassTag(targetType = IfcProperty4X3.class)
    @MethodMark()
    @ModelMethod(order = 4)
    public final IfcCollection<IfcProperty4X3> getProperties() {
        return privateProperties;
    }

    @MethodClassTag(targetType = IfcProperty4X3.class)
    @MethodMark()
    @ModelMethod(order = 5)
    public final void setProperties(IfcCollection<IfcProperty4X3> value) {
        privateProperties = value;
    }
}

package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier4;

/**
 * A property composed of a collection of other properties.
 */
public class IfcComplexProperty4 extends IfcProperty4 {
    /**
     * Describes how the member set is used, not any single member.
     */
    private IfcIdentifier4 usageName;
    /**
     * The element type is the base IfcProperty4, so members may themselves be complex properties
     * and form a nested tree.
     */
    private IfcCollection<IfcProperty4> properties;

    /**
     * Provides the specification how the set of properties is used in a particular context. This property is meant for the property set, not for its members.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcIdentifier4 getUsageName() {
        return this.usageName;
    }

    /**
     * Provides the specification how the set of properties is used in a particular context. This property is meant for the property set, not for its members.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setUsageName(IfcIdentifier4 value) {
        usageName = value;
    }

    /**
     * The properties contained in this complex property.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcProperty4.class)
    @ModelMethod(order = 2)
    public final IfcCollection<IfcProperty4> hasProperties() {
        // Despite its name, this returns the contained collection itself (null until set), not a
        // boolean.
        return this.properties;
    }

    /**
     * The properties contained in this complex property.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcProperty4.class)
    @ModelMethod(order = 3)
    public final void setProperties(IfcCollection<IfcProperty4> value) {
        // Stores the reference as given, so later changes to the passed collection show through
        // this entity.
        properties = value;
    }

}

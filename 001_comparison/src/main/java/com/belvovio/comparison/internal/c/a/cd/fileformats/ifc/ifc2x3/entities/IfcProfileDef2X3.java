/*
 * Describes a profile by a type value and an optional name, both stored as given with no
 * validation. IfcProfileProperties2X3 in this package points at instances of this class through
 * its profileDefinition field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.ifc.entities.IfcBaseEntity;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcLabel2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcProfileTypeEnum2X3;

public class IfcProfileDef2X3 extends IfcEntityBase implements IfcBaseEntity {
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcProfileTypeEnum2X3 getProfileType() {
        return this.profileType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setProfileType(IfcProfileTypeEnum2X3 value) {
        this.profileType = value;
    }

    /**
     * Null until setProfileType is called; the getter returns whatever was last stored.
     */
    private IfcProfileTypeEnum2X3 profileType;

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcLabel2X3 getProfileName() {
        return this.profileName;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setProfileName(IfcLabel2X3 value) {
        this.profileName = value;
    }

    /**
     * Separate from the profileName field of IfcProfileProperties2X3; nothing here copies a value
     * between the two.
     */
    private IfcLabel2X3 profileName;
}

/*
 * Stores a section-type enum together with a start profile and an end profile, each an
 * IfcProfileDef, as plain attributes of a predefined-properties entity. Getters return the stored
 * references and setters replace them without copying or validation. The AttributeOrder values 0
 * to 5 follow declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSectionTypeEnum;

public class IfcSectionProperties extends IfcPreDefinedProperties
{
    /**
     * Null until setSectionType runs; the getter returns it as is.
     */
    private IfcSectionTypeEnum privateSectionType;
    /**
     * The start and end profiles are separate references, and nothing here requires them to
     * differ, so one IfcProfileDef may be passed to both setters.
     */
    private IfcProfileDef privateStartProfile;
    private IfcProfileDef privateEndProfile;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getSectionType")
    public final IfcSectionTypeEnum getSectionType()
    {
        return this.privateSectionType;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setSectionType")
    public final void setSectionType(IfcSectionTypeEnum value)
    {
        this.privateSectionType = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getStartProfile")
    public final IfcProfileDef getStartProfile()
    {
        return this.privateStartProfile;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setStartProfile")
    public final void setStartProfile(IfcProfileDef value)
    {
        this.privateStartProfile = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getEndProfile")
    public final IfcProfileDef getEndProfile()
    {
        return this.privateEndProfile;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setEndProfile")
    public final void setEndProfile(IfcProfileDef value)
    {
        this.privateEndProfile = value;
    }
}

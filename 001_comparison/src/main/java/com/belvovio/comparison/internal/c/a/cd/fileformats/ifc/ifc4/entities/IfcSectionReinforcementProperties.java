/*
 * Collects where reinforcement sits in a section and what it consists of: three length measures, a
 * bar-role enum, a reference to an IfcSectionProperties entity and a collection of
 * IfcReinforcementBarProperties. Each value is held in a private field and exposed through a final
 * getter and setter. AttributeOrder numbers these accessors from 0 to 11 in declaration order. The
 * section definition links this entity to the section type and profiles stored by
 * IfcSectionProperties.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReinforcingBarRoleEnum;

public class IfcSectionReinforcementProperties extends IfcPreDefinedProperties
{
    /**
     * The two longitudinal positions are stored independently, and no ordering between start and
     * end is enforced here, so callers that rely on start not exceeding end must ensure it
     * themselves.
     */
    private IfcLengthMeasure privateLongitudinalStartPosition;
    private IfcLengthMeasure privateLongitudinalEndPosition;
    private IfcLengthMeasure privateTransversePosition;
    private IfcReinforcingBarRoleEnum privateReinforcementRole;
    /**
     * The field holds the same reference the setter received, so changes made through that
     * IfcSectionProperties object are also seen through getSectionDefinition.
     */
    private IfcSectionProperties privateSectionDefinition;
    private IfcCollection<IfcReinforcementBarProperties> privateCrossSectionReinforcementDefinitions;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getLongitudinalStartPosition")
    public final IfcLengthMeasure getLongitudinalStartPosition()
    {
        return this.privateLongitudinalStartPosition;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setLongitudinalStartPosition")
    public final void setLongitudinalStartPosition(IfcLengthMeasure value)
    {
        this.privateLongitudinalStartPosition = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getLongitudinalEndPosition")
    public final IfcLengthMeasure getLongitudinalEndPosition()
    {
        return this.privateLongitudinalEndPosition;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setLongitudinalEndPosition")
    public final void setLongitudinalEndPosition(IfcLengthMeasure value)
    {
        this.privateLongitudinalEndPosition = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getTransversePosition")
    public final IfcLengthMeasure getTransversePosition()
    {
        return this.privateTransversePosition;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setTransversePosition")
    public final void setTransversePosition(IfcLengthMeasure value)
    {
        this.privateTransversePosition = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getReinforcementRole")
    public final IfcReinforcingBarRoleEnum getReinforcementRole()
    {
        return this.privateReinforcementRole;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setReinforcementRole")
    public final void setReinforcementRole(IfcReinforcingBarRoleEnum value)
    {
        this.privateReinforcementRole = value;
    }

    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getSectionDefinition")
    public final IfcSectionProperties getSectionDefinition()
    {
        return this.privateSectionDefinition;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setSectionDefinition")
    public final void setSectionDefinition(IfcSectionProperties value)
    {
        this.privateSectionDefinition = value;
    }

    /**
     * The annotation records IfcReinforcementBarProperties as the element class, which the erased
     * generic return type does not carry at run time.
     */
    @AttributeOrder(value = 10)
    @Attribute
    @ElementType(value = IfcReinforcementBarProperties.class)
    @ExposedName(value = "getCrossSectionReinforcementDefinitions")
    public final IfcCollection<IfcReinforcementBarProperties> getCrossSectionReinforcementDefinitions()
    {
        return this.privateCrossSectionReinforcementDefinitions;
    }

    /**
     * Replaces the whole collection reference rather than merging with the previous one, and
     * passing null leaves the field null.
     */
    @AttributeOrder(value = 11)
    @Attribute
    @ElementType(value = IfcReinforcementBarProperties.class)
    @ExposedName(value = "setCrossSectionReinforcementDefinitions")
    public final void setCrossSectionReinforcementDefinitions(IfcCollection<IfcReinforcementBarProperties> value)
    {
        this.privateCrossSectionReinforcementDefinitions = value;
    }
}

/*
 * Describes a section by a type code and two profile definitions, one for the start and one for
 * the end. Each is stored as a field behind annotated getter/setter pairs ordered 0 to 5.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.Order;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.serialization.Property;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcSectionTypeEnum;

public class IfcSectionProperties extends IfcPreDefinedProperties {
    /**
     * sectionType is not checked against the profiles, and setting it leaves them untouched.
     */
    private IfcSectionTypeEnum sectionType;
    /**
     * startProfile and endProfile are independent references. Nothing requires them to differ, so
     * the same IfcProfileDef may be passed to both setters, and either may be left null.
     */
    private IfcProfileDef startProfile;
    private IfcProfileDef endProfile;

    @Order(value = 0)
    @Property
    @Accessor(value = "getSectionType")
    public final IfcSectionTypeEnum getSectionType() {
        return sectionType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setSectionType")
    public final void setSectionType(IfcSectionTypeEnum value) {
        sectionType = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getStartProfile")
    public final IfcProfileDef getStartProfile() {
        return startProfile;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setStartProfile")
    public final void setStartProfile(IfcProfileDef value) {
        startProfile = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getEndProfile")
    public final IfcProfileDef getEndProfile() {
        return endProfile;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setEndProfile")
    public final void setEndProfile(IfcProfileDef value) {
        endProfile = value;
    }
}

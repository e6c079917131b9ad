/*
 * Material definition that groups IfcMaterialProfile entries under a name and description,
 * together with a composite profile, all kept in plain fields behind final accessors numbered 0 to
 * 7. Its materialProfiles collection is what IfcMaterialProfile.getToMaterialProfileSet searches,
 * so the set-to-profile link lives only here and profiles carry no stored back reference.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.schema.ElementType;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.schema.Attribute;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcText;

public class IfcMaterialProfileSet extends IfcMaterialDefinition {
    private IfcLabel name;
    private IfcText description;
    /**
     * Each profile's inverse lookup calls contains on this collection, so it must be assigned
     * before profiles query their set; otherwise that lookup fails when it reaches this set.
     */
    private IfcCollection<IfcMaterialProfile> materialProfiles;
    private IfcCompositeProfileDef compositeProfile;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getName")
    public final IfcLabel getName() {
        return this.name;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setName")
    public final void setName(IfcLabel value) {
        this.name = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getDescription")
    public final IfcText getDescription() {
        return this.description;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setDescription")
    public final void setDescription(IfcText value) {
        this.description = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ElementType(value = IfcMaterialProfile.class)
    @ExposedName(value = "getMaterialProfiles")
    public final IfcCollection<IfcMaterialProfile> getMaterialProfiles() {
        return this.materialProfiles;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ElementType(value = IfcMaterialProfile.class)
    @ExposedName(value = "setMaterialProfiles")
    public final void setMaterialProfiles(IfcCollection<IfcMaterialProfile> value) {
        // Stores the given collection itself. Later edits to it change which profiles resolve to
        // this set, and replacing it removes the old members' links at once.
        this.materialProfiles = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getCompositeProfile")
    public final IfcCompositeProfileDef getCompositeProfile() {
        return this.compositeProfile;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setCompositeProfile")
    public final void setCompositeProfile(IfcCompositeProfileDef value) {
        this.compositeProfile = value;
    }

}

package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.meta.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.ItemType;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.meta.naming.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcText;

/**
 * A material profile set groups a set of material profiles to one entity.
 */
public class IfcMaterialProfileSet extends IfcMaterialDefinition {
    private IfcLabel name;
    private IfcText description;
    /**
     * IfcMaterialProfile.getToMaterialProfileSet searches this collection, so membership here
     * decides which set a profile reports as its own.
     */
    private IfcCollection<IfcMaterialProfile> materialProfiles;
    private IfcCompositeProfileDef compositeProfile;

    /**
     * The name which can be used for further identification of the material definition.
     *
     * @return IfcLabel
     */
    @Order(index = 0)
    @Property
    @Accessor(name = "getName")
    public final IfcLabel getName() {
        return this.name;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setName")
    public final void setName(IfcLabel value) {
        this.name = value;
    }

    /**
     * The Description further identifies the material definition in more detail.
     *
     * @return IfcText
     */
    @Order(index = 2)
    @Property
    @Accessor(name = "getDescription")
    public final IfcText getDescription() {
        return this.description;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setDescription")
    public final void setDescription(IfcText value) {
        this.description = value;
    }

    /**
     * A reference to all material profiles grouped in the material profile set.
     *
     * @return IfcCollection&lt;IfcMaterialProfile&gt;
     */
    @Order(index = 4)
    @Property
    @ItemType(type = IfcMaterialProfile.class)
    @Accessor(name = "getMaterialProfiles")
    public final IfcCollection<IfcMaterialProfile> getMaterialProfiles() {
        // Returns the stored collection itself. It must be set before any profile asks for its
        // set, since that lookup calls contains on it for every set in the model.
        return this.materialProfiles;
    }

    @Order(index = 5)
    @Property
    @ItemType(type = IfcMaterialProfile.class)
    @Accessor(name = "setMaterialProfiles")
    public final void setMaterialProfiles(IfcCollection<IfcMaterialProfile> value) {
        // The caller's collection is stored by reference, so later changes the caller makes to it
        // change this set's membership too.
        this.materialProfiles = value;
    }

    /**
     * A reference to the composite profile of the profile set.
     *
     * @return IfcCompositeProfileDef
     */
    @Order(index = 6)
    @Property
    @Accessor(name = "getCompositeProfile")
    public final IfcCompositeProfileDef getCompositeProfile() {
        return this.compositeProfile;
    }

    @Order(index = 7)
    @Property
    @Accessor(name = "setCompositeProfile")
    public final void setCompositeProfile(IfcCompositeProfileDef value) {
        this.compositeProfile = value;
    }
}

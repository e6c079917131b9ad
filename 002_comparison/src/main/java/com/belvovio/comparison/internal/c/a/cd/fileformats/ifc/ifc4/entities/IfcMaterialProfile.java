package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.meta.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.Deadline;
import com.belvovio.comparison.internal.imaging.cad.meta.naming.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcText;

/**
 * A material profile is a parametric description of the shape of a profile in a homogenous material.
 */
public class IfcMaterialProfile extends IfcMaterialDefinition {
    /**
     * Fields stay null until their setters run; no constructor fills them and no accessor checks
     * for null.
     */
    private IfcLabel name;
    private IfcText description;
    private IfcMaterial material;
    private IfcProfileDef profile;
    private IfcInteger priority;
    private IfcLabel category;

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

    /**
     * Order indices count getter and setter pairs from 0 in field order, up to 12 for the inverse
     * lookup, so an attribute added here shifts every later index.
     */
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
     * A reference to the material to which this material profile belongs.
     *
     * @return IfcMaterial
     */
    @Order(index = 4)
    @Property
    @Accessor(name = "getMaterial")
    public final IfcMaterial getMaterial() {
        return this.material;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "setMaterial")
    public final void setMaterial(IfcMaterial value) {
        this.material = value;
    }

    /**
     * The profile definition describing the profile.
     *
     * @return IfcProfileDef
     */
    @Order(index = 6)
    @Property
    @Accessor(name = "getProfile")
    public final IfcProfileDef getProfile() {
        return this.profile;
    }

    @Order(index = 7)
    @Property
    @Accessor(name = "setProfile")
    public final void setProfile(IfcProfileDef value) {
        this.profile = value;
    }

    /**
     * The priority of the material profile.
     *
     * @return IfcInteger
     */
    @Order(index = 8)
    @Property
    @Accessor(name = "getPriority")
    public final IfcInteger getPriority() {
        return this.priority;
    }

    @Order(index = 9)
    @Property
    @Accessor(name = "setPriority")
    public final void setPriority(IfcInteger value) {
        this.priority = value;
    }

    /**
     * The category of the material profile.
     *
     * @return IfcLabel
     */
    @Order(index = 10)
    @Property
    @Accessor(name = "getCategory")
    public final IfcLabel getCategory() {
        return this.category;
    }

    @Order(index = 11)
    @Property
    @Accessor(name = "setCategory")
    public final void setCategory(IfcLabel value) {
        this.category = value;
    }

    /**
     * Inverse reference to the MaterialProfileSet in which the material profile is used.
     *
     * @return IfcMaterialProfileSet
     */
    @Order(index = 12)
    @Deadline
    @Accessor(name = "getToMaterialProfileSet")
    public final IfcMaterialProfileSet getToMaterialProfileSet() {
        // This is not backed by a field. Each call searches the model again for the profile set
        // whose collection holds this instance, so changes to any set show up at once.
        return getModel().find(IfcMaterialProfileSet.class, new IfcPredicate() {
            @Accessor(name = "invoke")
            public boolean containsProfile(IfcMaterialProfileSet profile) {
                // Every set scanned needs a non-null profile collection, because contains is
                // called on it directly. Matching rests on that collection's contains and so on
                // this entity's equals; IfcMaterialProfileWithOffsets instances match the same
                // way.
                return profile.getMaterialProfiles().contains(IfcMaterialProfile.this);
            }

            @Override
            @Accessor(name = "invoke")
            public boolean invoke(Object profile) {
                return this.containsProfile((IfcMaterialProfileSet) profile);
            }
        });
    }
}

/*
 * Material definition that pairs one IfcMaterial with one IfcProfileDef, plus a name, description,
 * priority and category, each held in a plain field behind a final getter and setter. The
 * annotations number the accessors 0 to 11 in getter/setter pairs, and the derived accessor takes
 * 12. The owning IfcMaterialProfileSet is not stored. getToMaterialProfileSet finds it through the
 * model by checking which set's materialProfiles contains this instance, so the link follows
 * whatever setMaterialProfiles last stored on the sets.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.schema.Attribute;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.schema.Derived;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcText;

public class IfcMaterialProfile extends IfcMaterialDefinition {
    /**
     * All six fields start null, and the setters store values without checks, so any of them can
     * be read back as null.
     */
    private IfcLabel name;
    private IfcText description;
    private IfcMaterial material;
    private IfcProfileDef profile;
    private IfcInteger priority;
    private IfcLabel category;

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
    @ExposedName(value = "getMaterial")
    public final IfcMaterial getMaterial() {
        return this.material;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setMaterial")
    public final void setMaterial(IfcMaterial value) {
        this.material = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getProfile")
    public final IfcProfileDef getProfile() {
        return this.profile;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setProfile")
    public final void setProfile(IfcProfileDef value) {
        this.profile = value;
    }

    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getPriority")
    public final IfcInteger getPriority() {
        return this.priority;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setPriority")
    public final void setPriority(IfcInteger value) {
        this.priority = value;
    }

    @AttributeOrder(value = 10)
    @Attribute
    @ExposedName(value = "getCategory")
    public final IfcLabel getCategory() {
        return this.category;
    }

    @AttributeOrder(value = 11)
    @Attribute
    @ExposedName(value = "setCategory")
    public final void setCategory(IfcLabel value) {
        this.category = value;
    }

    // Inverse relation: the profile set whose profiles include this one.
    @AttributeOrder(value = 12)
    @Derived
    @ExposedName(value = "getToMaterialProfileSet")
    public final IfcMaterialProfileSet getToMaterialProfileSet() {
        // Runs a fresh model query on every call and returns the first matching profile set that
        // findFirst yields. If several sets list this profile, which one comes back depends on the
        // order in which findFirst visits them.
        return this.getModel().findFirst(IfcMaterialProfileSet.class, new IfcPredicate() {
            @ExposedName(value = "invoke")
            public boolean matches(IfcMaterialProfileSet profileSet) {
                // IfcMaterialProfile.this refers to the outer profile, not the predicate. Every
                // set the predicate sees needs a non-null materialProfiles, since contains is
                // called on it directly.
                return profileSet.getMaterialProfiles().contains(IfcMaterialProfile.this);
            }

            @Override
            @ExposedName(value = "invoke")
            public boolean invoke(Object e) {
                // The cast assumes the model passes only IfcMaterialProfileSet candidates; any
                // other object would raise ClassCastException here.
                return matches((IfcMaterialProfileSet) e);
            }
        });
    }
}

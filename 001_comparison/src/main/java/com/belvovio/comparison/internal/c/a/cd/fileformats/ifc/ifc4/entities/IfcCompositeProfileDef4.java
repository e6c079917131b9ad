package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcBaseEntity;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Tree2;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel4;

/**
 * A profile composed of several other profiles.
 */
public class IfcCompositeProfileDef4 extends IfcProfileDef4 implements Tree2 {
    /**
     * Member profiles may themselves be composite profiles, since the element type is the base
     * IfcProfileDef4.
     */
    private IfcCollection<IfcProfileDef4> profiles;
    private IfcLabel4 label;

    /**
     * Profiles to be combined into the composite profile.
     */
    @Override
    @ModelMethod(order = 0)
    public final IfcCollection<IfcBaseEntity> getNodes() {
        // Exposes the member profiles as tree nodes for traversal. Throws NullPointerException
        // when no profiles have been set.
        return this.getProfiles().<IfcBaseEntity>select(IfcBaseEntity.class, new IfcSelectPredicate() {
            public IfcBaseEntity asProfile(IfcProfileDef4 value) {
                return value;
            }

            @Override
            public Object invoke(Object value) {
                // The cast relies on every element being an IfcProfileDef4, as the collection's
                // type declares. Each profile is returned unchanged as an IfcBaseEntity.
                return asProfile((IfcProfileDef4) value);
            }
        });
    }

    /**
     * Profiles to be combined into the composite profile.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcProfileDef4.class)
    @ModelMethod(order = 1)
    public final IfcCollection<IfcProfileDef4> getProfiles() {
        return this.profiles;
    }

    /**
     * Profiles to be combined into the composite profile.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcProfileDef4.class)
    @ModelMethod(order = 2)
    public final void setProfiles(IfcCollection<IfcProfileDef4> value) {
        // Stores the reference as given, so later changes to the passed collection show through
        // getNodes.
        profiles = value;
    }

    /**
     * Optionally, the name by which this parameterized profile is identified.
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final IfcLabel4 getLabel() {
        return this.label;
    }

    /**
     * Optionally, the name by which this parameterized profile is identified.
     */
    @MethodMark
    @ModelMethod(order = 4)
    public final void setLabel(IfcLabel4 value) {
        // Optional; null means the composite profile has no label.
        label = value;
    }

}

/*
 * Models a profile definition with a profile type and a name. It derives two inverse lists on
 * demand from the owning model: external reference relationships that list this profile among
 * their related resource objects, and profile property sets whose profile definition is this
 * profile. Neither list is stored, so each call rescans the model and reflects its current
 * contents.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.Order;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.ProfileView;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.annotations.Property;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.annotations.Deadline;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.system.Accessor;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.system.TypeNames;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcProfileTypeEnum;

public class IfcProfileDef extends IfcEntityBase implements ProfileView {
    private IfcProfileTypeEnum profileType;

    public @Order(value = 1)
    @Property
    @Accessor(value = "getProfileType")
    final IfcProfileTypeEnum getProfileType() {
        return this.profileType;
    }

    public @Order(value = 2)
    @Property
    @Accessor(value = "setProfileType")
    final void setProfileType(IfcProfileTypeEnum value) {
        this.profileType = value;
    }

    private IfcLabel profileName;

    public @Order(value = 3)
    @Property
    @Accessor(value = "getProfileName")
    final IfcLabel getProfileName() {
        return this.profileName;
    }

    public @Order(value = 4)
    @Property
    @Accessor(value = "setProfileName")
    final void setProfileName(IfcLabel value) {
        this.profileName = value;
    }

    public @Order(value = 5)
    @Deadline
    final IfcCollection<IfcExternalReferenceRelationship> hasExternalReference() {
        // A relationship matches when this profile is one member of its related resource objects,
        // not a single field compared with equals. For example, a relationship whose resources are
        // two other profiles plus this one is kept. One whose resource list is null is dropped by
        // the first test without the list being touched.
        return getModel().findAll(IfcExternalReferenceRelationship.class, new IfcPredicate() {
            public boolean hasThisAsResource(IfcExternalReferenceRelationship relationship) {
                // Related resource objects are viewed as plain objects before the membership test.
                return !TypeNames.areEqual(relationship.getRelatedResourceObjects(), null) && relationship.getRelatedResourceObjects().select(Object.class, new IfcSelectPredicate() {
                            @Override
                            public Object invoke(Object item) {
                                // Identity mapping: each item is returned as it is, and only the
                                // element type of the resulting collection changes.
                                return item;
                            }
                        })
                        .contains(IfcProfileDef.this);
            }

            @Override
            public boolean invoke(Object argument) {
                return hasThisAsResource((IfcExternalReferenceRelationship) argument);
            }
        });
    }

    public @Order(value = 6)
    @Deadline
    final IfcCollection<IfcProfileProperties> hasProperties() {
        return getModel().findAll(IfcProfileProperties.class, new IfcPredicate() {
            public boolean matchesProfileDefinition(IfcProfileProperties target) {
                // Null profile definitions are excluded before equals is called, so property sets
                // tied to no profile never match and never throw.
                return !TypeNames.areEqual(target.getProfileDefinition(), null) &&
                        target.getProfileDefinition().equals(IfcProfileDef.this);
            }

            @Override
            public boolean invoke(Object argument) {
                return matchesProfileDefinition((IfcProfileProperties) argument);
            }
        });
    }
}

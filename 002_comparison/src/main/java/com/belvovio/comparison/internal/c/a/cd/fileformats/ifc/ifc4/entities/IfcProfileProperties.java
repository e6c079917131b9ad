/*
 * Models a set of profile properties tied to one profile definition through a single settable
 * reference. IfcProfileDef.hasProperties finds these sets by comparing this reference with the
 * profile, so changing the reference moves the set into another profile's result.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.Order;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.annotations.Property;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.system.Accessor;

public class IfcProfileProperties extends IfcExtendedProperties {
    private IfcProfileDef profileDefinition;

    public @Order(value = 0)
    @Property
    @Accessor(value = "getProfileDefinition")
    final IfcProfileDef getProfileDefinition() {
        return this.profileDefinition;
    }

    public @Order(value = 1)
    @Property
    @Accessor(value = "setProfileDefinition")
    final void setProfileDefinition(IfcProfileDef value) {
        this.profileDefinition = value;
    }
}

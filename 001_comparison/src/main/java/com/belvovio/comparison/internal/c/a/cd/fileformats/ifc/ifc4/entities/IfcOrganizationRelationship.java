/*
 * Links one relating organization to a collection of related organizations, held as two attributes
 * with getter and setter pairs. IfcOrganization reads both fields in its derived queries:
 * getRelates compares the relating organization with equals, and isRelatedBy searches the related
 * collection with contains.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IfcCollection;

public class IfcOrganizationRelationship extends IfcResourceLevelRelationship {
    private IfcOrganization relatingOrganization;
    /**
     * Stores the exact collection passed to the setter, so changes made through that reference
     * show up in IfcOrganization.isRelatedBy on its next call.
     */
    private IfcCollection<IfcOrganization> relatedOrganizations;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getRelatingOrganization")
    public final IfcOrganization getRelatingOrganization() {
        return this.relatingOrganization;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setRelatingOrganization")
    public final void setRelatingOrganization(IfcOrganization value) {
        this.relatingOrganization = value;
    }

    @AttributeOrder(2)
    @Attribute
    @ElementType(IfcOrganization.class)
    @ExposedName("getRelatedOrganizations")
    public final IfcCollection<IfcOrganization> getRelatedOrganizations() {
        return this.relatedOrganizations;
    }

    @AttributeOrder(3)
    @Attribute
    @ElementType(IfcOrganization.class)
    @ExposedName("setRelatedOrganizations")
    public final void setRelatedOrganizations(IfcCollection<IfcOrganization> value) {
        this.relatedOrganizations = value;
    }
}

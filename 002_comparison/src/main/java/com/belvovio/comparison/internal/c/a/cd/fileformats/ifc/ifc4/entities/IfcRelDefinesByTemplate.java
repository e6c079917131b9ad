/*
 * Links property set definitions to the one template they were built from, as a pair of fields
 * exposed through final, annotated getters and setters. The accessor Order indexes run from 0 to
 * 3, with the property set collection pair first and then the template pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.core.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.ItemType;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.Property;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.ifc.IfcCollection;

public class IfcRelDefinesByTemplate extends IfcRelDefines {
    /**
     * Shared with callers rather than copied, so adding to the collection returned by the getter
     * changes this relationship directly.
     */
    private IfcCollection<IfcPropertySetDefinition> relatedPropertySets;
    /**
     * May be null when unset, and nothing here checks that the related sets match this template.
     */
    private IfcPropertySetTemplate relatingTemplate;

    @Order(index = 0)
    @Property
    @Accessor(name = "getRelatedPropertySets")
    @ItemType(type = IfcPropertySetDefinition.class)
    public final IfcCollection<IfcPropertySetDefinition> getRelatedPropertySets() {
        return relatedPropertySets;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setRelatedPropertySets")
    @ItemType(type = IfcPropertySetDefinition.class)
    public final void setRelatedPropertySets(IfcCollection<IfcPropertySetDefinition> value) {
        relatedPropertySets = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getRelatingTemplate")
    public final IfcPropertySetTemplate getRelatingTemplate() {
        return relatingTemplate;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setRelatingTemplate")
    public final void setRelatingTemplate(IfcPropertySetTemplate value) {
        relatingTemplate = value;
    }
}

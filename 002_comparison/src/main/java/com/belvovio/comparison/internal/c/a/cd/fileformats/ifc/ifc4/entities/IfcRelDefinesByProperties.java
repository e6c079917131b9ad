/*
 * Attaches one property set definition to a group of object definitions, stored as two fields
 * behind final accessors. The related objects take Order indexes 0 and 1 and the property
 * definition takes 2 and 3, following the field order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.core.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.ItemType;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.Property;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.ifc.ifc4.types.IfcPropertySetDefinitionSelect;

public class IfcRelDefinesByProperties extends IfcRelDefines {
    /**
     * The ItemType annotations restate IfcObjectDefinition as the element class, which the erased
     * generic type cannot supply by reflection.
     */
    private IfcCollection<IfcObjectDefinition> relatedObjects;
    /**
     * Typed by the select IfcPropertySetDefinitionSelect, so this one field can hold whichever
     * definition kinds that type admits, and the setter stores the reference without checking it.
     */
    private IfcPropertySetDefinitionSelect relatingPropertyDefinition;

    @Order(index = 0)
    @Property
    @Accessor(name = "getRelatedObjects")
    @ItemType(type = IfcObjectDefinition.class)
    public final IfcCollection<IfcObjectDefinition> getRelatedObjects() {
        return relatedObjects;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setRelatedObjects")
    @ItemType(type = IfcObjectDefinition.class)
    public final void setRelatedObjects(IfcCollection<IfcObjectDefinition> value) {
        relatedObjects = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getRelatingPropertyDefinition")
    public final IfcPropertySetDefinitionSelect getRelatingPropertyDefinition() {
        return relatingPropertyDefinition;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setRelatingPropertyDefinition")
    public final void setRelatingPropertyDefinition(IfcPropertySetDefinitionSelect value) {
        relatingPropertyDefinition = value;
    }
}

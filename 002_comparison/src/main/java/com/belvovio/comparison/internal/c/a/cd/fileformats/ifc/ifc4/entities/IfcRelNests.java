/*
 * Nests a group of object definitions under one parent object definition, with the parent stored
 * first and the children held as a collection. Order indexes 0 and 1 cover the parent's accessors
 * and 2 and 3 cover the children's.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.core.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.ItemType;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.Property;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.ifc.IfcCollection;

public class IfcRelNests extends IfcRelDecomposes {
    private IfcObjectDefinition relatingObject;
    /**
     * This class adds no index or ordering of its own to the children. The getter returns the
     * stored collection unchanged, so edits made through it affect this relationship.
     */
    private IfcCollection<IfcObjectDefinition> relatedObjects;

    @Order(index = 0)
    @Property
    @Accessor(name = "getRelatingObject")
    public final IfcObjectDefinition getRelatingObject() {
        return relatingObject;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setRelatingObject")
    public final void setRelatingObject(IfcObjectDefinition value) {
        relatingObject = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getRelatedObjects")
    @ItemType(type = IfcObjectDefinition.class)
    public final IfcCollection<IfcObjectDefinition> getRelatedObjects() {
        return relatedObjects;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setRelatedObjects")
    @ItemType(type = IfcObjectDefinition.class)
    public final void setRelatedObjects(IfcCollection<IfcObjectDefinition> value) {
        relatedObjects = value;
    }
}

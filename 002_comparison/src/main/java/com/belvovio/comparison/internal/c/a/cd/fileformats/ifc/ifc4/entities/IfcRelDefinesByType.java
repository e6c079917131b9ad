/*
 * Assigns a group of objects to the single type object that describes them, holding both ends as
 * plain fields. Order indexes 0 and 1 belong to the related objects and 2 and 3 to the type,
 * mirroring the field order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.core.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.ItemType;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.Property;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.ifc.IfcCollection;

public class IfcRelDefinesByType extends IfcRelDefines {
    /**
     * The getter returns the stored collection itself, and the setter replaces it outright with
     * whatever is passed, null included.
     */
    private IfcCollection<IfcObject> relatedObjects;
    private IfcTypeObject relatingType;

    @Order(index = 0)
    @Property
    @Accessor(name = "getRelatedObjects")
    @ItemType(type = IfcObject.class)
    public final IfcCollection<IfcObject> getRelatedObjects() {
        return relatedObjects;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setRelatedObjects")
    @ItemType(type = IfcObject.class)
    public final void setRelatedObjects(IfcCollection<IfcObject> value) {
        relatedObjects = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getRelatingType")
    public final IfcTypeObject getRelatingType() {
        return relatingType;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setRelatingType")
    public final void setRelatingType(IfcTypeObject value) {
        relatingType = value;
    }
}

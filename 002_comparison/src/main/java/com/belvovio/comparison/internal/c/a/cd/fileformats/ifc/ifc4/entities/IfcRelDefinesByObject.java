/*
 * Ties a set of objects to the one object that defines them, storing both ends as plain references
 * with no checks. Here the related collection comes before the relating object: the collection
 * takes Order indexes 0 and 1, and the single relating object takes 2 and 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.core.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.ItemType;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.Property;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.ifc.IfcCollection;

public class IfcRelDefinesByObject extends IfcRelDefines {
    /**
     * Returned and replaced by reference, so a null here means the setter was never called or was
     * given null.
     */
    private IfcCollection<IfcObject> relatedObjects;
    private IfcObject relatingObject;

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
    @Accessor(name = "getRelatingObject")
    public final IfcObject getRelatingObject() {
        return relatingObject;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setRelatingObject")
    public final void setRelatingObject(IfcObject value) {
        relatingObject = value;
    }
}

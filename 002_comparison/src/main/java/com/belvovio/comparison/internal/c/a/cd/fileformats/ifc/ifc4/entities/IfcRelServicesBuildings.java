/*
 * Links one system to the spatial elements it serves, with the system held singly and the served
 * elements held as a collection. Order indexes 0 and 1 go to the system accessors and 2 and 3 to
 * the collection accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.core.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.ItemType;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.Property;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.ifc.IfcCollection;

public class IfcRelServicesBuildings extends IfcRelConnects {
    private IfcSystem relatingSystem;
    /**
     * Items are typed as IfcSpatialElement, so any subtype of it is accepted, not only buildings.
     * The getter returns this very collection, so additions made through it change the
     * relationship.
     */
    private IfcCollection<IfcSpatialElement> relatedBuildings;

    @Order(index = 0)
    @Property
    @Accessor(name = "getRelatingSystem")
    public final IfcSystem getRelatingSystem() {
        return relatingSystem;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setRelatingSystem")
    public final void setRelatingSystem(IfcSystem value) {
        relatingSystem = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getRelatedBuildings")
    @ItemType(type = IfcSpatialElement.class)
    public final IfcCollection<IfcSpatialElement> getRelatedBuildings() {
        return relatedBuildings;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setRelatedBuildings")
    @ItemType(type = IfcSpatialElement.class)
    public final void setRelatedBuildings(IfcCollection<IfcSpatialElement> value) {
        relatedBuildings = value;
    }
}

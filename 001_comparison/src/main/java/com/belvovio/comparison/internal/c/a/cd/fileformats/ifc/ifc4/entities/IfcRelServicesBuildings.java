package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.ElementType;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;

/**
 * IfcRelServicesBuildings defines the relationship between a system and the buildings (or spatial structure elements) which
 * are served (or potentially served) by that system.
 */
public class IfcRelServicesBuildings extends IfcRelConnects {

    /**
     * The system serving the elements, stored as given. Null is allowed.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcSystem relatingSystem;
    /**
     * Declared as IfcSpatialElement, so it may hold any spatial structure element, not only
     * buildings. The ElementType annotations on both accessors name the same class and must change
     * along with it.
     */
    private IfcCollection<com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcSpatialElement>
            relatedBuildings;

    /**
     * Systems that serves buildings or spatial structure elements in this relationship.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingSystem")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcSystem getRelatingSystem()
    {
        return relatingSystem;
    }

    /**
     * Systems that serves buildings or spatial structure elements in this relationship.
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingSystem")
    public final void setRelatingSystem(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcSystem value)
    {
        relatingSystem = value;
    }

    /**
     * Buildings or spatial structure elements which are served by the system in this relationship.
     */
    @AttributeOrder(value = 2)
    @Attribute
    @ElementType(value = com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcSpatialElement.class)
    @ExposedName(value = "getRelatedBuildings")
    public final IfcCollection<com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcSpatialElement> getRelatedBuildings()
    {
        return relatedBuildings;
    }

    /**
     * Buildings or spatial structure elements which are served by the system in this relationship.
     */
    @AttributeOrder(value = 3)
    @Attribute
    @ElementType(value = com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcSpatialElement.class)
    @ExposedName(value = "setRelatedBuildings")
    public final void setRelatedBuildings(IfcCollection<com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcSpatialElement> value)
    {
        // The collection is kept by reference, not copied, so later changes by the caller show
        // through getRelatedBuildings.
        relatedBuildings = value;
    }
}

/*
 * Links one external reference to a collection of resource objects, both stored as plain fields
 * behind getter and setter pairs numbered by @Order 0 to 3.
 * IfcExternalReference.getExternalReferenceForResources compares against the relating reference
 * set here when it searches the model. Changing that reference therefore moves this relationship
 * from one reference's results to another's.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.interfaces.Order;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.ItemType;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcResourceObjectSelect;

/** 
 Relationship between an external reference and the <strong>resource</strong> objects to which it is assigned.
*/
public class IfcExternalReferenceRelationship extends IfcResourceLevelRelationship
{
    /** 
     External reference to be assigned to a resource item.
    */
    private IfcExternalReference relatingReference;

    @Property
    @Order(0)
    @Accessor("getRelatingReference")
    public final IfcExternalReference getRelatingReference()
    {
        // Returns null when no reference has been set; the lookup in IfcExternalReference skips
        // such relationships.
        return this.relatingReference;
    }

    @Property
    @Order(1)
    @Accessor("setRelatingReference")
    public final void setRelatingReference(IfcExternalReference value)
    {
        this.relatingReference = value;
    }

    /** 
     Collection of <strong>resource</strong> objects to which the external reference is assigned.
    */
    private IfcCollection<IfcResourceObjectSelect> relatedResourceObjects;

    @Property
    @ItemType(IfcResourceObjectSelect.class)
    @Order(2)
    @Accessor("getRelatedResourceObjects")
    public final IfcCollection<IfcResourceObjectSelect> getRelatedResourceObjects()
    {
        // Returns the stored collection itself, not a copy; @ItemType names
        // IfcResourceObjectSelect as its element type.
        return this.relatedResourceObjects;
    }

    @Property
    @ItemType(IfcResourceObjectSelect.class)
    @Order(3)
    @Accessor("setRelatedResourceObjects")
    public final void setRelatedResourceObjects(IfcCollection<IfcResourceObjectSelect> value)
    {
        // Keeps the caller's collection object, so later changes the caller makes to it are seen
        // here too.
        this.relatedResourceObjects = value;
    }
}

/*
 * Stores one relating object and a collection of related objects for an aggregation relationship,
 * adding to what IfcRelDecomposes holds. Each has a final getter and setter with no checks,
 * numbered 0 to 3 with the getter before the setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;

/** 
 <summary> Represents <b>IfcRelAggregates</b> entity. </summary> 
*/
public class IfcRelAggregates extends IfcRelDecomposes {
    /**
     * Null until set; nothing here keeps it from also appearing in relatedObjects.
     */
    private IfcObjectDefinition relatingObject;
    private IfcCollection<IfcObjectDefinition> relatedObjects;

    /** 
     Gets Relating object
    */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingObject")
    public final IfcObjectDefinition getRelatingObject() {
        return relatingObject;
    }

    /** 
     Sets Relating object
    */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingObject")
    public final void setRelatingObject(IfcObjectDefinition value) {
        relatingObject = value;
    }

    /** 
     Gets Related objects
    */
    @AttributeOrder(value = 2)
    @Attribute
    @ElementType(value = IfcObjectDefinition.class)
    @ExposedName(value = "getRelatedObjects")
    public final IfcCollection<IfcObjectDefinition> getRelatedObjects() {
        // Returns the stored collection reference, not a copy, so changes through it alter this
        // relationship.
        return relatedObjects;
    }

    /** 
     Sets Related objects
    */
    @AttributeOrder(value = 3)
    @Attribute
    @ElementType(value = IfcObjectDefinition.class)
    @ExposedName(value = "setRelatedObjects")
    public final void setRelatedObjects(IfcCollection<IfcObjectDefinition> value) {
        // Replaces the whole collection; null clears it.
        relatedObjects = value;
    }
}

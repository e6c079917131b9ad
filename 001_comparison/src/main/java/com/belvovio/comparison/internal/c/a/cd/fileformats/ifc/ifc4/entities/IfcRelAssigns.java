/*
 * Abstract base that holds a collection of related objects and an object-type enum for assignment
 * relationships; the to-actor, to-control, to-group, to-process, to-product and to-resource
 * classes extend it. Both values sit behind final accessors, so subclasses add their relating side
 * but cannot change how these two are stored or read.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcObjectTypeEnum;

/** 
 <summary> Represents <b>IfcRelAssigns</b> entity. </summary> 
*/
public abstract class IfcRelAssigns extends IfcRelationship {
    private IfcCollection<IfcObjectDefinition> relatedObjects;
    /**
     * Kept separately from relatedObjects; setting the collection neither updates this type nor
     * checks it against the objects in it.
     */
    private IfcObjectTypeEnum relatedObjectsType;

    /** 
     Gets Related Objects
    */
    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcObjectDefinition.class)
    @ExposedName(value = "getRelatedObjects")
    public final IfcCollection<IfcObjectDefinition> getRelatedObjects() {
        // Returns the stored reference unchanged, null before the first set, so edits through it
        // change this relationship.
        return relatedObjects;
    }

    /** 
     Sets Related Objects
    */
    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcObjectDefinition.class)
    @ExposedName(value = "setRelatedObjects")
    public final void setRelatedObjects(IfcCollection<IfcObjectDefinition> value) {
        relatedObjects = value;
    }

    /** 
     Gets Related Objects Type
    */
    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatedObjectsType")
    public final IfcObjectTypeEnum getRelatedObjectsType() {
        return relatedObjectsType;
    }

    /** 
     Sets Related Objects Type
    */
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatedObjectsType")
    public final void setRelatedObjectsType(IfcObjectTypeEnum value) {
        relatedObjectsType = value;
    }
}

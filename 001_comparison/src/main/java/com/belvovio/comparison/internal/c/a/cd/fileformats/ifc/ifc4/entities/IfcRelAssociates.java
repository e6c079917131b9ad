/*
 * Abstract base holding the collection of related objects, typed by IfcDefinitionSelect, for
 * association relationships; the approval, classification and constraint classes extend it with
 * their relating side. Its accessors are final, so every subclass shares this storage.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDefinitionSelect;

/** 
 <summary> Represents <b>IfcRelAssociates</b> entity. </summary> 
*/
public abstract class IfcRelAssociates extends IfcRelationship {
    private IfcCollection<IfcDefinitionSelect> relatedObjects;

    /** 
     Gets Related Objects
    */
    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcDefinitionSelect.class)
    @ExposedName(value = "getRelatedObjects")
    public final IfcCollection<IfcDefinitionSelect> getRelatedObjects() {
        // Returns the stored collection reference directly, null until set, so edits through it
        // change this relationship.
        return relatedObjects;
    }

    /** 
     Sets Related Objects
    */
    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcDefinitionSelect.class)
    @ExposedName(value = "setRelatedObjects")
    public final void setRelatedObjects(IfcCollection<IfcDefinitionSelect> value) {
        relatedObjects = value;
    }
}

/*
 * Ties a collection of objects to one type object, each held in a field and exposed by a getter
 * and a setter carrying attribute annotations. Order numbers 0 and 1 go to the collection
 * accessors and 2 and 3 to the type object accessors, following field declaration order. Getters
 * return the stored references directly and setters replace them without checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.internal.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;

/**
Relates a set of objects to the type object that defines them.
 */
public class IfcRelDefinesByType extends IfcRelDefines {
    /**
     * Same element class and annotations as the collection in the object-based defining
     * relationship; only the single relating side differs in type.
     */
    private IfcCollection<IfcObject> relatedObjects;

    /**
     List of Type: IfcObject
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcObject.class)
    @ExposedName(value = "getRelatedObjects")
    public final IfcCollection<IfcObject> getRelatedObjects() {
        return this.relatedObjects;
    }

    /**
     List of Type: IfcObject
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcObject.class)
    @ExposedName(value = "setRelatedObjects")
    public final void setRelatedObjects(IfcCollection<IfcObject> value) {
        this.relatedObjects = value;
    }

    private IfcTypeObject relatingType;

    /**
     Type: IfcTypeObject
     */
    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatingType")
    public final IfcTypeObject getRelatingType() {
        return this.relatingType;
    }

    /**
     Type: IfcTypeObject
     */
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatingType")
    public final void setRelatingType(IfcTypeObject value) {
        this.relatingType = value;
    }
}

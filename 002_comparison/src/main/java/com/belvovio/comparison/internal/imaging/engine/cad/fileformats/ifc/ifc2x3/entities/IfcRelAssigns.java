package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.ordering.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.metadata.ItemType;
import com.belvovio.comparison.internal.imaging.engine.cad.core.metadata.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcObjectTypeEnum;

/**
*
* Super type for relationships that assign related objects to a specific object in a specific context of use.
*
*/
abstract public class IfcRelAssigns extends IfcRelationship
{
    /**
    * Related objects involved in the assignment.
    *
    */
    private IfcCollection<IfcObjectDefinition> relatedObjects;
    /**
    * Base type of the related objects that are involved in the assignment.
    *
    */
    private IfcObjectTypeEnum relatedObjectsType;

    /**
    * Related objects involved in the assignment.
    *
    */
    @Order(value = 0)
    @Property
    @ItemType(type = IfcObjectDefinition.class)
    @Accessor(name = "getRelatedObjects")
    public final IfcCollection<IfcObjectDefinition> getRelatedObjects()
    {
        // Returns the stored collection itself, not a copy, or null if none was set.
        return relatedObjects;
    }
    /**
    * Related objects involved in the assignment.
    *
    */
    @Order(value = 1)
    @Property
    @ItemType(type = IfcObjectDefinition.class)
    @Accessor(name = "setRelatedObjects")
    public final void setRelatedObjects(IfcCollection<IfcObjectDefinition> relatedObjects)
    {
        // ItemType here and on the getter must match the type argument IfcObjectDefinition; the
        // items are also never checked against relatedObjectsType.
        this.relatedObjects = relatedObjects;
    }
    /**
    * Base type of the related objects that are involved in the assignment.
    *
    */
    @Order(value = 2)
    @Property
    @Accessor(name = "getRelatedObjectsType")
    public final IfcObjectTypeEnum getRelatedObjectsType()
    {
        // relatedObjectsType is kept apart from relatedObjects, so it can disagree with the actual
        // items.
        return relatedObjectsType;
    }
    /**
    * Base type of the related objects that are involved in the assignment.
    *
    */
    @Order(value = 3)
    @Property
    @Accessor(name = "setRelatedObjectsType")
    public final void setRelatedObjectsType(IfcObjectTypeEnum relatedObjectsType)
    {
        // Subclasses add the relating side of the assignment and number their own properties from
        // Order 0 again.
        this.relatedObjectsType = relatedObjectsType;
    }
}

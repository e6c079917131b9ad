package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.metadata.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.metadata.properties.ItemType;
import com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcObjectTypeEnum;

/**
 * The assignment relationship handles the assignment of one object to a group of other objects.
 */
public abstract class IfcRelAssigns extends IfcRelationship {
    /**
     * The list of objects to which the assignment relationships are established.
     */
    private IfcCollection<IfcObjectDefinition> relatedObjects;

    /**
     * Identifies one of the object types of the related objects.
     */
    private IfcObjectTypeEnum relatedObjectsType;

    /**
     * The list of objects to which the assignment relationships are established.
     */
	@Order(index = 0) 
	@Property 
	@ItemType(type = IfcObjectDefinition.class)
	@Accessor(name = "getRelatedObjects")
    public final IfcCollection<IfcObjectDefinition> getRelatedObjects()
    {
		// Returns the stored collection itself, not a copy. It is null until set.
		return this.relatedObjects;
    }

	/**
	 * Subclasses also start their own attributes at index 0, so these 0 to 3 numbers overlap
	 * theirs.
	 */
	@Order(index = 1) 
	@Property 
	@ItemType(type = IfcObjectDefinition.class)
	@Accessor(name = "setRelatedObjects")
	public final void setRelatedObjects(IfcCollection<IfcObjectDefinition> value)
    {
		// Stored by reference. Null, empty and duplicate entries are accepted unchecked.
		this.relatedObjects = value;
    }

    /**
     * Identifies one of the object types of the related objects.
     */
	@Order(index = 2) 
	@Property 
	@Accessor(name = "getRelatedObjectsType")
    public final IfcObjectTypeEnum getRelatedObjectsType()
    {
		// Null until set. The value is never derived from the objects in relatedObjects.
		return this.relatedObjectsType;
    }

	/**
	 * Index 3 closes this class's getter and setter pairs.
	 */
	@Order(index = 3) 
	@Property 
	@Accessor(name = "setRelatedObjectsType")
	public final void setRelatedObjectsType(IfcObjectTypeEnum value)
    {
		// Stored as given. Nothing checks that the objects in relatedObjects are of this kind.
		this.relatedObjectsType = value;
    }
}

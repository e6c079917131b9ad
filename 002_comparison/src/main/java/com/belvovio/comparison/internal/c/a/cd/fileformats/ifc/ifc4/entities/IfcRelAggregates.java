package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.metadata.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.metadata.properties.ItemType;
import com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection;

/**
 * The decomposition relationship handles the decomposition of objects into its component objects.
 * 
 * <p>
 * This allows for instance representing an aggregation of projects, spatial structure elements, products, processes, etc.
 */
public class IfcRelAggregates extends IfcRelDecomposes {
    /**
     * The object that plays the role of a whole in this relationship.
     */
    private IfcObjectDefinition relatingObject;

    /**
     * The list of objects that play a role of parts in this relationship.
     * 
     * <p>
     * Although the operational use of this attribute is optional, it is recommended to record the related objects when available.
     */
    private IfcCollection<IfcObjectDefinition> relatedObjects;

	/**
     * The object that plays the role of a whole in this relationship.
     */
	@Order(index = 0) 
	@Property 
	@Accessor(name = "getRelatingObject")
    public final IfcObjectDefinition getRelatingObject()
    {
		// Null until set. This class keeps no reference from the whole back to this relationship.
		return this.relatingObject;
    }

	/**
	 * Indices here restart at 0, the same numbers the other relationship classes use for their own
	 * attributes.
	 */
	@Order(index = 1) 
	@Property 
	@Accessor(name = "setRelatingObject")
	public final void setRelatingObject(IfcObjectDefinition value)
    {
		// Stored as given. Nothing checks that the whole is absent from relatedObjects.
		this.relatingObject = value;
    }

    /**
     * The list of objects that play a role of parts in this relationship.
     * 
     * <p>
     * Although the operational use of this attribute is optional, it is recommended to record the related objects when available.
     */
	@Order(index = 2) 
	@Property 
	@ItemType(type = IfcObjectDefinition.class)
	@Accessor(name = "getRelatedObjects")
    public final IfcCollection<IfcObjectDefinition> getRelatedObjects()
    {
		// Returns the stored collection itself, so changes made by the caller affect this
		// relationship.
		return this.relatedObjects;
    }

	@Order(index = 3) 
	@Property 
	@ItemType(type = IfcObjectDefinition.class)
	@Accessor(name = "setRelatedObjects")
	public final void setRelatedObjects(IfcCollection<IfcObjectDefinition> value)
    {
		// The reference is kept as passed. Null, empty and duplicate-containing collections are
		// all accepted.
		this.relatedObjects = value;
    }
}

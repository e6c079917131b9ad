package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.metadata.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.metadata.properties.ItemType;
import com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcDefinitionSelect;

/**
 * The association relationship defines the association of information from concept definitions and higher level composition definitions.
 */
public abstract class IfcRelAssociates extends IfcRelationship {
    /**
     * The list of the definitions for which the associations are established.
     */
    private IfcCollection<IfcDefinitionSelect> relatedObjects;

    /**
     * The list of the definitions for which the associations are established.
     */
	@Order(index = 0) 
	@Property 
	@ItemType(type = IfcDefinitionSelect.class)
	@Accessor(name = "getRelatedObjects")
    public final IfcCollection<IfcDefinitionSelect> getRelatedObjects()
    {
		// Returns the stored collection itself, so caller changes affect this relationship.
		return this.relatedObjects;
    }

	@Order(index = 1) 
	@Property 
	@ItemType(type = IfcDefinitionSelect.class)
	@Accessor(name = "setRelatedObjects")
	public final void setRelatedObjects(IfcCollection<IfcDefinitionSelect> value)
    {
		// Stored by reference. Null, empty and duplicate entries are accepted.
		this.relatedObjects = value;
    }
}

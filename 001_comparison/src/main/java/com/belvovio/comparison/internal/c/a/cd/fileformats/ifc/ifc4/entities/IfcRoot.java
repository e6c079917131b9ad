package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.core.model.RootEntity;
import com.belvovio.comparison.internal.bundled.modules.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcGloballyUniqueId;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcText;

/**
 * The IfcRoot is a supertype from which most IFC entities are descended.
 */
public class IfcRoot extends IfcEntity implements RootEntity
{
	/**
	 * The id is meant to be globally unique, but the class stores whatever is set. It checks
	 * neither uniqueness nor format, and the id stays null until set.
	 */
	private IfcGloballyUniqueId globalId;
	/**
	 * The setter replaces only the reference. It neither copies nor alters the IfcOwnerHistory it
	 * receives.
	 */
	private IfcOwnerHistory ownerHistory;
	/**
	 * Name and description are optional, so null is a valid state that readers must handle.
	 */
	private IfcLabel name;
	private IfcText description;
	
	/**
     * Gets the globally unique identifier of entities.
     */
	@AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getGlobalId")
	public final IfcGloballyUniqueId getGlobalId()
	{
		return globalId;
	}
    /**
     * Sets the globally unique identifier of entities.
     */
	@AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setGlobalId")
	public final void setGlobalId(IfcGloballyUniqueId globalId)
	{
		this.globalId = globalId;
	}
	
	/**
     * Gets the reference to the owner history data structure, which provides reference to the information recorded on creation, modification and owning actor of the entity.
     */
	@AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getOwnerHistory")
	public final IfcOwnerHistory getOwnerHistory()
	{
		return ownerHistory;
	}
    /**
     * Sets the reference to the owner history data structure, which provides reference to the information recorded on creation, modification and owning actor of the entity.
     */
	@AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setOwnerHistory")
	public final void setOwnerHistory(IfcOwnerHistory ownerHistory)
	{
		this.ownerHistory = ownerHistory;
	}
	
	/**
     * Gets the optional name attributed to the entity for human interface purposes.
     */
	@AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getName")
	public final IfcLabel getName()
	{
		return name;
	}
    /**
     * Sets the optional name attributed to the entity for human interface purposes.
     */
	@AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "setName")
	public final void setName(IfcLabel name)
	{
		this.name = name;
	}
	
	/**
     * Gets the optional description (or remark) applied by human being to the entity.
     */
	@AttributeOrder(order = 6)
    @Attribute
    @ExposedName(name = "getDescription")
	public final IfcText getDescription()
	{
		return description;
	}
    /**
     * Sets the optional description (or remark) applied by human being to the entity.
     */
	@AttributeOrder(order = 7)
    @Attribute
    @ExposedName(name = "setDescription")
	public final void setDescription(IfcText description)
	{
		// Description is an IfcText and name an IfcLabel. The two are separate types, not
		// interchangeable.
		this.description = description;
	}
}

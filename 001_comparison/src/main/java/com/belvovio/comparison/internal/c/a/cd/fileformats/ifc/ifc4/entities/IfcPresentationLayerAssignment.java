/*
 * Groups model items under a named presentation layer, with a description, an identifier and the
 * list of assigned items. Plain getter and setter pairs hold the four attributes. Two
 * interface-facing methods derive from them: one unwraps the name label to a String and one
 * retypes the assigned items as IIfcSelect. Both derived methods read through the getters, so they
 * see whatever the setters last stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iy.IPresentationLayerAssignment;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLayeredItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;

public class IfcPresentationLayerAssignment
	extends IfcEntity
	implements IPresentationLayerAssignment
{
	@Override
	@AttributeOrder(0)
	@ExposedName("getNameFromInterface_internalized")
	public final String getNameValue()
	{
		
		// Unwraps the label only when it is present. With no name set the result is null; with a
		// name label set the result is that label's getValue result. getName is read twice, and
		// both reads return the same field.
		return getName() == null ? null : getName().getValue();
		
	}
	
/** 
 Name by which the layer set is identified. 
*/
	private IfcLabel name;
	@Override
	@AttributeOrder(1)
	@ExposedName("getAssignedItemsFromInterface_internalized")
	public final IfcCollection<IIfcSelect> getAssignedItemsInterface()
	{
		// Needs assignedItems set first, since select is called on the getter's result. Each
		// element is cast to IfcLayeredItem and returned unchanged as IIfcSelect, and an element
		// of another type raises ClassCastException.
		return getAssignedItems().select(IIfcSelect.class,
			new IfcSelectPredicate()
			{
			@ExposedName("invoke")
				public IIfcSelect asInterfaceItem(IfcLayeredItem item)
				{
					return item;
				}

				@Override
				@ExposedName("invoke")
				public Object invoke(Object o)
				{
					return asInterfaceItem((IfcLayeredItem) o);
				}
			});
		
	}
/** 
 Description of the layer set. 
*/
	private IfcText description;
/** 
 The items assigned to this presentation layer set. 
*/
	private IfcCollection<IfcLayeredItem> assignedItems;
/** 
 Identifier of the layer. 
*/
	private IfcIdentifier identifier;
	@AttributeOrder(2)
	@Attribute
	@ExposedName("getName")
	public final IfcLabel getName()
	{
		return name;
	}
	
	@AttributeOrder(3)
	@Attribute
	@ExposedName("setName")
	public final void setName(IfcLabel value)
	{
		name = value;
	}
	
	@AttributeOrder(4)
	@Attribute
	@ExposedName("getDescription")
	public final IfcText getDescription()
	{
		return description;
	}
	
	@AttributeOrder(5)
	@Attribute
	@ExposedName("setDescription")
	public final void setDescription(IfcText value)
	{
		description = value;
	}
	
	@AttributeOrder(6)
	@Attribute
	@ElementType(IfcLayeredItem.class)
	@ExposedName("getAssignedItems")
	public final IfcCollection<IfcLayeredItem> getAssignedItems()
	{
		return assignedItems;
	}
	
	@AttributeOrder(7)
	@Attribute
	@ElementType(IfcLayeredItem.class)
	@ExposedName("setAssignedItems")
	public final void setAssignedItems(IfcCollection<IfcLayeredItem> value)
	{
		// Stores the reference without copying; getAssignedItemsInterface reads this same
		// collection on every call.
		assignedItems = value;
	}
	
	@AttributeOrder(8)
	@Attribute
	@ExposedName("getIdentifier")
	public final IfcIdentifier getIdentifier()
	{
		return identifier;
	}
	
	@AttributeOrder(9)
	@Attribute
	@ExposedName("setIdentifier")
	public final void setIdentifier(IfcIdentifier value)
	{
		identifier = value;
	}
	
}

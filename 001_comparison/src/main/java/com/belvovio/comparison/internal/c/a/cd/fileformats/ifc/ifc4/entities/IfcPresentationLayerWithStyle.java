/*
 * Extends a presentation layer assignment with three logical flags for on, frozen and blocked
 * state and a collection of attached presentation styles. Each attribute is a private field
 * reached through its own getter and setter. There are no checks and no interaction between the
 * flags, so the class stores whatever combination the setters receive.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLogical;

/** 
 Presentation layer assignment with layer flags and styles. 
*/
public class IfcPresentationLayerWithStyle extends IfcPresentationLayerAssignment
{
/** 
 Whether the layer is on. 
*/
	private IfcLogical layerOn;
	/**
	 * AttributeOrder restarts at 0 in this class, so the values 0 to 7 here repeat numbers already
	 * used by the inherited accessors.
	 */
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getLayerOn")
	public final IfcLogical getLayerOn()
	{
		return layerOn;
	}
	
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setLayerOn")
	public final void setLayerOn(IfcLogical value)
	{
		layerOn = value;
	}
	
/** 
 Whether the layer is frozen. 
*/
	private IfcLogical layerFrozen;
	@AttributeOrder(2)
	@Attribute
	@ExposedName("getLayerFrozen")
	public final IfcLogical getLayerFrozen()
	{
		return layerFrozen;
	}
	
	@AttributeOrder(3)
	@Attribute
	@ExposedName("setLayerFrozen")
	public final void setLayerFrozen(IfcLogical value)
	{
		layerFrozen = value;
	}
	
/** 
 Whether the layer is blocked. 
*/
	private IfcLogical layerBlocked;
	@AttributeOrder(4)
	@Attribute
	@ExposedName("getLayerBlocked")
	public final IfcLogical getLayerBlocked()
	{
		return layerBlocked;
	}
	
	@AttributeOrder(5)
	@Attribute
	@ExposedName("setLayerBlocked")
	public final void setLayerBlocked(IfcLogical value)
	{
		layerBlocked = value;
	}
	
/** 
 The styles attached to the layer. 
*/
	private IfcCollection<IfcPresentationStyle> layerStyles;
	@AttributeOrder(6)
	@Attribute
	@ElementType(IfcPresentationStyle.class)
	@ExposedName("getLayerStyles")
	public final IfcCollection<IfcPresentationStyle> getLayerStyles()
	{
		// Returns the stored collection, which is null until setLayerStyles runs.
		return layerStyles;
	}
	
	@AttributeOrder(7)
	@Attribute
	@ElementType(IfcPresentationStyle.class)
	@ExposedName("setLayerStyles")
	public final void setLayerStyles(IfcCollection<IfcPresentationStyle> value)
	{
		// Keeps the caller's reference rather than a copy.
		layerStyles = value;
	}
	
}

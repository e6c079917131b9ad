/*
 * Holds the list of surface textures a style uses, behind one getter and setter pair numbered 0
 * and 1. A texture's getUsedInStyles finds its styles by scanning for objects of this class and
 * reading this list, so adding a texture here is what links the two.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.common.model.AttributeOrder;
import com.belvovio.comparison.internal.core.shared.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.core.shared.cad.common.attributes.ElementType;
import com.belvovio.comparison.internal.core.shared.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.IfcCollection;

public class IfcSurfaceStyleWithTextures extends IfcPresentationItem
{
	private IfcCollection<IfcSurfaceTexture> textures;

	@AttributeOrder(value = 0)
	@Attribute
	@ElementType(value = IfcSurfaceTexture.class)
	@ExposedName(value = "getTextures")
	public final IfcCollection<IfcSurfaceTexture> getTextures()
	{
		return this.textures;
	}
	
	@AttributeOrder(value = 1)
	@Attribute
	@ElementType(value = IfcSurfaceTexture.class)
	@ExposedName(value = "setTextures") 
	public final void setTextures(IfcCollection<IfcSurfaceTexture> value)
	{
		this.textures = value;
	}
}

package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;

/**
 * Abstract base that ties a texture coordinate list to one tessellated face set. Subclasses add
 * the per-face indices into texCoords.
 */
public abstract class IfcIndexedTextureMap extends IfcTextureCoordinate
{
	/**
	*  A tessellated face set to which the IfcIndexTextureMap applies.

	*/ 
	private IfcTessellatedFaceSet mappedTo;
	/**
	*  A list of texture coordinates.

	*/ 
	private IfcTextureVertexList texCoords;
	
	/**
	*  A tessellated face set to which the IfcIndexTextureMap applies.

	*/ 
	@d
	@Y(a = 0)
	@E(a = "getMappedTo")
	public final IfcTessellatedFaceSet getMappedTo()
	{
		return mappedTo;
	}
	@d
	@Y(a = 1)
	@E(a = "setMappedTo")
	public final void setMappedTo(IfcTessellatedFaceSet value)
	{
		// Nothing here checks that the face set and the texture coordinates agree in count.
		mappedTo = value;
	}

	/**
	*  A list of texture coordinates.

	*/ 
	@d
	@Y(a = 2)
	@E(a = "getTexCoords")
	public final IfcTextureVertexList getTexCoords()
	{
		return texCoords;
	}
	@d
	@Y(a = 3)
	@E(a = "setTexCoords")
	public final void setTexCoords(IfcTextureVertexList value)
	{
		texCoords = value;
	}
}

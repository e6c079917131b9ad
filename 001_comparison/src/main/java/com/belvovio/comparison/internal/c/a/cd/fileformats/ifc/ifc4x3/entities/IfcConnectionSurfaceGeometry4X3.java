package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcSurfaceOrFaceSurface4X3;

/**
* IFC 4x3 Entity This geometric classification of the connection defines the geometric constraint or boundary between two elements by a pair of surfaces (or face surfaces), one being attached to the first, the second being attached to the next related element. The referenced surfaces are placed within the local placement of each element. The geometric constraint for the connection is defined by the mutual exactly fitting dimensions of the two surfaces, i.e. coincidence of all corresponding boundaries (planes, slopes, and contours) and identical normal directions of these surfaces.
*/
public class IfcConnectionSurfaceGeometry4X3 extends IfcConnectionGeometry4X3
{
	/**
	 * The relating surface takes ModelMethod orders 0 and 1, and the related surface takes 2 and
	 * 3. Swapping the two fields swaps which element each surface is attached to.
	 */
	private IfcSurfaceOrFaceSurface4X3 surfaceOnRelatingElement;
	private IfcSurfaceOrFaceSurface4X3 surfaceOnRelatedElement;

	/**
	* Attribute SurfaceOnRelatingElement: 
	* The surface on the relating element within its local placement coordinate system.
	*/
	@MethodMark
	@ModelMethod(order = 0)
	public final IfcSurfaceOrFaceSurface4X3 getSurfaceOnRelatingElement()
	{
		return surfaceOnRelatingElement;
	}
	/**
	 * Both surfaces start as null and are set independently. Nothing in this class checks that
	 * their boundaries or normals match.
	 */
	@MethodMark
	@ModelMethod(order = 1)
	public final void setSurfaceOnRelatingElement(IfcSurfaceOrFaceSurface4X3 value)
	{
		surfaceOnRelatingElement = value;
	}

	/**
	* Attribute SurfaceOnRelatedElement: 
	* The surface on the related element within its local placement coordinate system.
	*/
	@MethodMark
	@ModelMethod(order = 2)
	public final IfcSurfaceOrFaceSurface4X3 getSurfaceOnRelatedElement()
	{
		return surfaceOnRelatedElement;
	}
	@MethodMark
	@ModelMethod(order = 3)
	public final void setSurfaceOnRelatedElement(IfcSurfaceOrFaceSurface4X3 value)
	{
		surfaceOnRelatedElement = value;
	}

}

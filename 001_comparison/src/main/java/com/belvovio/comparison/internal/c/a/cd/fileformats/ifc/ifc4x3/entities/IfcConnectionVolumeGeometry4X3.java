package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcSolidOrShell4X3;

/**
* IFC 4x3 Entity This geometric classification of the connection defines the geometric constraint or boundary between two elements by a pair of volumes (or solids or shell elements), one being attached to the first, the second being attached to the next related element. The referenced volumes are placed within the local placement of each element. The geometric constraint for the connection is defined by the mutual exactly fitting dimensions of the two volumes, i.e. it is treated as a full or partial filling or occupation or assembly of the two volumes.
*/
public class IfcConnectionVolumeGeometry4X3 extends IfcConnectionGeometry4X3
{
	/**
	 * The relating volume takes ModelMethod orders 0 and 1, and the related volume takes 2 and 3.
	 * Swapping the two fields swaps which element each volume is attached to.
	 */
	private IfcSolidOrShell4X3 volumeOnRelatingElement;
	private IfcSolidOrShell4X3 volumeOnRelatedElement;

	/**
	* Attribute VolumeOnRelatingElement: 
	* The volume on the relating element within its local placement coordinate system.
	*/
	@MethodMark
	@ModelMethod(order = 0)
	public final IfcSolidOrShell4X3 getVolumeOnRelatingElement()
	{
		return volumeOnRelatingElement;
	}
	/**
	 * Both volumes start as null and are set independently. Nothing in this class checks how the
	 * two volumes fill or overlap each other.
	 */
	@MethodMark
	@ModelMethod(order = 1)
	public final void setVolumeOnRelatingElement(IfcSolidOrShell4X3 value)
	{
		volumeOnRelatingElement = value;
	}

	/**
	* Attribute VolumeOnRelatedElement: 
	* The volume on the related element within its local placement coordinate system.
	*/
	@MethodMark
	@ModelMethod(order = 2)
	public final IfcSolidOrShell4X3 getVolumeOnRelatedElement()
	{
		return volumeOnRelatedElement;
	}
	@MethodMark
	@ModelMethod(order = 3)
	public final void setVolumeOnRelatedElement(IfcSolidOrShell4X3 value)
	{
		volumeOnRelatedElement = value;
	}

}

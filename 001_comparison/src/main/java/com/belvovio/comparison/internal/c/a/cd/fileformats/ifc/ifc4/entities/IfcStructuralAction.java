package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.modules.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.modules.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcBoolean;

/**
* Base class for structural actions acting on a structure.
*/
public abstract class IfcStructuralAction extends IfcStructuralActivity
{
	/**
	 Indication that the load has the potential to destabilise a system.
	 
	*/
	private IfcBoolean privateDestabilizingLoad;
	/**
	 * Order values restart at 0 here although IfcStructuralActivity numbers its own members 0 to
	 * 4.
	 */
	@AttributeOrder(value = 0)	@Attribute()	@ExposedName(value = "getDestabilizingLoad")
	public final IfcBoolean getDestabilizingLoad()
	{
		// Null until set; IfcBoolean is an object, so an unset value stays distinct from false.
		return privateDestabilizingLoad;
	}
	@AttributeOrder(value = 1)	@Attribute()	@ExposedName(value = "setDestabilizingLoad")
	public final void setDestabilizingLoad(IfcBoolean value)
	{
		privateDestabilizingLoad = value;
	}

}

/*
 * Stores the profile and 3D placement of a swept-area solid and exposes them both through
 * SweptAreaSolidAccess and through typed getters and setters. The interface methods return the
 * same objects as getSweptArea and getPosition, widened to ProfileAccess and PlacementAccess, so
 * callers of the interface see any later setter change.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.common.model.AttributeOrder;
import com.belvovio.comparison.internal.core.shared.cad.common.model.PlacementAccess;
import com.belvovio.comparison.internal.core.shared.cad.common.model.ProfileAccess;
import com.belvovio.comparison.internal.core.shared.cad.common.model.SweptAreaSolidAccess;
import com.belvovio.comparison.internal.core.shared.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.core.shared.cad.common.naming.ExposedName;

public class IfcSweptAreaSolid extends IfcSolidModel implements SweptAreaSolidAccess
{
	private IfcProfileDef sweptArea;
	private IfcAxis2Placement3D position;

	@Override
	@AttributeOrder(value = 0)
	@ExposedName(value = "getSweptAreaFromInterface_internalized")
	public final ProfileAccess sweptAreaForInterface()
	{
		return this.getSweptArea();
	}
	
	@Override
	@AttributeOrder(value = 1)
	@ExposedName(value = "getPositionFromInterface_internalized")
	public final PlacementAccess positionForInterface()
	{
		return this.getPosition();
	}
	
	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName(value = "getSweptArea")
	public final IfcProfileDef getSweptArea()
	{
		return this.sweptArea;
	}
	
	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName(value = "setSweptArea") 
	public final void setSweptArea(IfcProfileDef value)
	{
		this.sweptArea = value;
	}
	@AttributeOrder(value = 4)
	@Attribute
	@ExposedName(value = "getPosition")
	public final IfcAxis2Placement3D getPosition()
	{
		return this.position;
	}
	
	@AttributeOrder(value = 5)
	@Attribute
	@ExposedName(value = "setPosition") 
	public final void setPosition(IfcAxis2Placement3D value)
	{
		this.position = value;
	}
}

package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.b;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcActorSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcInventoryTypeEnum;

/**
 * A group describing an inventory: type, jurisdiction, responsible persons, update date and two
 * cost values. Each field starts null until set, and no setter validates its input.
 */
public class IfcInventory extends IfcGroup
{
	/**
	*  Enables the identification of the predefined types from which the inventory 
	*  required is to be set.

	*/ 
	private IfcInventoryTypeEnum predefinedType;
	/**
	*  The jurisdiction within which regulations that are applicable to the subject 
	*  are administred.

	*/ 
	private IfcActorSelect jurisdiction;
	/**
	*  Set of persons in charge for the inventory. EXAMPLE The architect or engineer 
	*  handling the configuration management of the related object.

	*/ 
	private IfcCollection<IfcPerson> responsiblePersons;
	/**
	*  Date at which the contents of the inventory was last updated. EXAMPLE 
	*  Initially set to the date of origin.

	*/ 
	private IfcDate lastUpdateDate;
	/**
	*  The total expended replacement cost associated with the equipment of the 
	*  inventory. EXAMPLE The cost as stated by the insurance company or supplier.

	*/ 
	private IfcCostValue currentValue;
	/**
	*  The total expended original cost associated with the equipment of the inventory. 
	*  EXAMPLE The cost as stated by the building engineer or supplier.

	*/ 
	private IfcCostValue originalValue;
	
	/**
	*  Enables the identification of the predefined types from which the inventory 
	*  required is to be set.

	*/ 
	@d
	@Y(a = 0)
	@E(a = "getPredefinedType")
	public final IfcInventoryTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
	@d
	@Y(a = 1)
	@E(a = "setPredefinedType")
	public final void setPredefinedType(IfcInventoryTypeEnum value)
	{
		predefinedType = value;
	}

	/**
	*  The jurisdiction within which regulations that are applicable to the subject 
	*  are administred.

	*/ 
	@d
	@Y(a = 2)
	@E(a = "getJurisdiction")
	public final IfcActorSelect getJurisdiction()
	{
		return jurisdiction;
	}
	/**
	 * Jurisdiction accepts any actor select value, while responsiblePersons only takes IfcPerson
	 * entries.
	 */
	@d
	@Y(a = 3)
	@E(a = "setJurisdiction")
	public final void setJurisdiction(IfcActorSelect value)
	{
		jurisdiction = value;
	}

	/**
	*  Set of persons in charge for the inventory. EXAMPLE The architect or engineer 
	*  handling the configuration management of the related object.

	*/ 
	@d
	@b(a = IfcPerson.class)
	@Y(a = 4)
	@E(a = "getResponsiblePersons")
	public final IfcCollection<IfcPerson> getResponsiblePersons()
	{
		return responsiblePersons;
	}
	/**
	 * The caller's collection reference itself is stored, so later changes to that collection show
	 * through getResponsiblePersons.
	 */
	@d
	@b(a = IfcPerson.class)
	@Y(a = 5)
	@E(a = "setResponsiblePersons")
	public final void setResponsiblePersons(IfcCollection<IfcPerson> value)
	{
		responsiblePersons = value;
	}

	/**
	*  Date at which the contents of the inventory was last updated. EXAMPLE 
	*  Initially set to the date of origin.

	*/ 
	@d
	@Y(a = 6)
	@E(a = "getLastUpdateDate")
	public final IfcDate getLastUpdateDate()
	{
		return lastUpdateDate;
	}
	/**
	 * The date is never refreshed when other fields change; callers must set it themselves.
	 */
	@d
	@Y(a = 7)
	@E(a = "setLastUpdateDate")
	public final void setLastUpdateDate(IfcDate value)
	{
		lastUpdateDate = value;
	}

	/**
	*  The total expended replacement cost associated with the equipment of the 
	*  inventory. EXAMPLE The cost as stated by the insurance company or supplier.

	*/ 
	@d
	@Y(a = 8)
	@E(a = "getCurrentValue")
	public final IfcCostValue getCurrentValue()
	{
		return currentValue;
	}
	/**
	 * currentValue is the replacement cost and originalValue the original cost. Swapping the two
	 * setters would silently exchange them.
	 */
	@d
	@Y(a = 9)
	@E(a = "setCurrentValue")
	public final void setCurrentValue(IfcCostValue value)
	{
		currentValue = value;
	}

	/**
	*  The total expended original cost associated with the equipment of the inventory. 
	*  EXAMPLE The cost as stated by the building engineer or supplier.

	*/ 
	@d
	@Y(a = 10)
	@E(a = "getOriginalValue")
	public final IfcCostValue getOriginalValue()
	{
		return originalValue;
	}
	@d
	@Y(a = 11)
	@E(a = "setOriginalValue")
	public final void setOriginalValue(IfcCostValue value)
	{
		originalValue = value;
	}
}

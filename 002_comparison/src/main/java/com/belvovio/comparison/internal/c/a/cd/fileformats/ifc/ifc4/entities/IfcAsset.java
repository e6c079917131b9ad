package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.naming.Accessor;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcActorSelect;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcDate;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcIdentifier;

/**
 * Attribute Definitions
 * identification:: The primary identification of this asset.
 * originalValue:: The original monetary cost of this asset.
 * currentValue:: The present monetary worth of this asset.
 * totalReplacementCost:: The replacement cost of this asset.
 * owner:: The agent with ownership of this asset.
 * user:: The user of this asset.
 * responsiblePerson:: The person who has responsibility for this asset.
 * incorporationDate:: The date at which this asset is instated.
 * depreciatedValue:: An estimate of the future value of this asset at the time of disposal.
 * 
 * IfcAsset is a type of IfcGroup, a collection of objects designated by a unique identifier.
 */
public class IfcAsset extends IfcGroup
{
	/**
	 * Attributes are stored exactly as given. Setters neither validate nor copy, so null is
	 * accepted and the caller shares the stored instance.
	 */
	private IfcIdentifier identification;
	/**
	 * originalValue, currentValue, totalReplacementCost and depreciatedValue share one type, so
	 * mixing them up still compiles. The accessor names are the only thing keeping them apart.
	 */
	private IfcCostValue originalValue;
	private IfcCostValue currentValue;
	private IfcCostValue totalReplacementCost;
	/**
	 * owner and user accept any IfcActorSelect, while responsiblePerson takes only an IfcPerson.
	 */
	private IfcActorSelect owner;
	private IfcActorSelect user;
	private IfcPerson responsiblePerson;
	private IfcDate incorporationDate;
	private IfcCostValue depreciatedValue;


	@Order(value = 0)
	@Property
	@Accessor(value = "getIdentification")
	public final IfcIdentifier getIdentification()
	{
		// Returns the stored reference, which is null until it is set.
		return identification;
	}

	@Order(value = 1)
	@Property
	@Accessor(value = "setIdentification")
	public final void setIdentification(IfcIdentifier identification)
	{
		this.identification = identification;
	}

	@Order(value = 2)
	@Property
	@Accessor(value = "getOriginalValue")
	public final IfcCostValue getOriginalValue()
	{
		return originalValue;
	}

	@Order(value = 3)
	@Property
	@Accessor(value = "setOriginalValue")
	public final void setOriginalValue(IfcCostValue originalValue)
	{
		this.originalValue = originalValue;
	}

	@Order(value = 4)
	@Property
	@Accessor(value = "getCurrentValue")
	public final IfcCostValue getCurrentValue()
	{
		return currentValue;
	}

	@Order(value = 5)
	@Property
	@Accessor(value = "setCurrentValue")
	public final void setCurrentValue(IfcCostValue currentValue)
	{
		this.currentValue = currentValue;
	}

	@Order(value = 6)
	@Property
	@Accessor(value = "getTotalReplacementCost")
	public final IfcCostValue getTotalReplacementCost()
	{
		return totalReplacementCost;
	}

	@Order(value = 7)
	@Property
	@Accessor(value = "setTotalReplacementCost")
	public final void setTotalReplacementCost(IfcCostValue totalReplacementCost)
	{
		this.totalReplacementCost = totalReplacementCost;
	}

	@Order(value = 8)
	@Property
	@Accessor(value = "getOwner")
	public final IfcActorSelect getOwner()
	{
		return owner;
	}

	@Order(value = 9)
	@Property
	@Accessor(value = "setOwner")
	public final void setOwner(IfcActorSelect owner)
	{
		this.owner = owner;
	}

	@Order(value = 10)
	@Property
	@Accessor(value = "getUser")
	public final IfcActorSelect getUser()
	{
		return user;
	}

	@Order(value = 11)
	@Property
	@Accessor(value = "setUser")
	public final void setUser(IfcActorSelect user)
	{
		this.user = user;
	}

	@Order(value = 12)
	@Property
	@Accessor(value = "getResponsiblePerson")
	public final IfcPerson getResponsiblePerson()
	{
		return responsiblePerson;
	}

	@Order(value = 13)
	@Property
	@Accessor(value = "setResponsiblePerson")
	public final void setResponsiblePerson(IfcPerson responsiblePerson)
	{
		this.responsiblePerson = responsiblePerson;
	}

	@Order(value = 14)
	@Property
	@Accessor(value = "getIncorporationDate")
	public final IfcDate getIncorporationDate()
	{
		return incorporationDate;
	}

	@Order(value = 15)
	@Property
	@Accessor(value = "setIncorporationDate")
	public final void setIncorporationDate(IfcDate incorporationDate)
	{
		this.incorporationDate = incorporationDate;
	}

	@Order(value = 16)
	@Property
	@Accessor(value = "getDepreciatedValue")
	public final IfcCostValue getDepreciatedValue()
	{
		return depreciatedValue;
	}

	@Order(value = 17)
	@Property
	@Accessor(value = "setDepreciatedValue")
	public final void setDepreciatedValue(IfcCostValue depreciatedValue)
	{
		this.depreciatedValue = depreciatedValue;
	}
}

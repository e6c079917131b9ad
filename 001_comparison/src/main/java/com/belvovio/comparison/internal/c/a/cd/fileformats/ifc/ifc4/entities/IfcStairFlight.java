/*
 * Stair flight element that carries five independent optional values: riser and tread counts,
 * riser height, tread length and a predefined flight-type enum. Each value sits in a private field
 * behind a final getter and setter. Attribute order numbers run from 0 to 9 in pairs, getter
 * before setter, following the field order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.modules.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.modules.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcStairFlightTypeEnum;

/**
* A stair flight with its risers, treads and their dimensions.
*/
public class IfcStairFlight extends IfcBuildingElement
{
	/**
	 * The counts are stored as given. Nothing here derives the tread count from the riser count or
	 * checks that the two agree.
	 */
	private IfcInteger privateNumberOfRisers;
	@AttributeOrder(value = 0)	@Attribute()	@ExposedName(value = "getNumberOfRisers")
	public final IfcInteger getNumberOfRisers()
	{
		return privateNumberOfRisers;
	}
	@AttributeOrder(value = 1)	@Attribute()	@ExposedName(value = "setNumberOfRisers")
	public final void setNumberOfRisers(IfcInteger value)
	{
		privateNumberOfRisers = value;
	}

	/**
	 * Stays null until setNumberOfTreads is called, independently of the riser count.
	 */
	private IfcInteger privateNumberOfTreads;
	@AttributeOrder(value = 2)	@Attribute()	@ExposedName(value = "getNumberOfTreads")
	public final IfcInteger getNumberOfTreads()
	{
		return privateNumberOfTreads;
	}
	@AttributeOrder(value = 3)	@Attribute()	@ExposedName(value = "setNumberOfTreads")
	public final void setNumberOfTreads(IfcInteger value)
	{
		privateNumberOfTreads = value;
	}

	/**
	 * Riser height is set independently of the riser count. For example, 10 risers at 0.175 each
	 * are not multiplied into a total flight height anywhere in this class.
	 */
	private IfcPositiveLengthMeasure privateRiserHeight;
	@AttributeOrder(value = 4)	@Attribute()	@ExposedName(value = "getRiserHeight")
	public final IfcPositiveLengthMeasure getRiserHeight()
	{
		return privateRiserHeight;
	}
	@AttributeOrder(value = 5)	@Attribute()	@ExposedName(value = "setRiserHeight")
	public final void setRiserHeight(IfcPositiveLengthMeasure value)
	{
		privateRiserHeight = value;
	}

	/**
	 * Stays null until setTreadLength runs, and the setter stores the measure without checking it
	 * against the riser height.
	 */
	private IfcPositiveLengthMeasure privateTreadLength;
	@AttributeOrder(value = 6)	@Attribute()	@ExposedName(value = "getTreadLength")
	public final IfcPositiveLengthMeasure getTreadLength()
	{
		return privateTreadLength;
	}
	@AttributeOrder(value = 7)	@Attribute()	@ExposedName(value = "setTreadLength")
	public final void setTreadLength(IfcPositiveLengthMeasure value)
	{
		privateTreadLength = value;
	}

	/**
	 * This enum type is separate from the stair-level IfcStairTypeEnum that IfcStair uses.
	 */
	private IfcStairFlightTypeEnum privatePredefinedType;
	@AttributeOrder(value = 8)	@Attribute()	@ExposedName(value = "getPredefinedType")
	public final IfcStairFlightTypeEnum getPredefinedType()
	{
		return privatePredefinedType;
	}
	@AttributeOrder(value = 9)	@Attribute()	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcStairFlightTypeEnum value)
	{
		privatePredefinedType = value;
	}

	public IfcStairFlight()
	{
	}
}

/*
 * Holds seven integer exponents, one each for length, mass, time, electric current, thermodynamic
 * temperature, amount of substance and luminous intensity, as primitive long fields. Each field
 * has a getter and a setter with consecutive Order values, the getter even and the setter odd,
 * running 0 to 13 in the order the fields are declared. The fields do not depend on one another,
 * and no setter checks its input.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.lang.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcEntityBase;

public class IfcDimensionalExponents extends IfcEntityBase
{
	/**
	 * Like the other six exponents this is a primitive long, so a newly created instance reports 0
	 * for every exponent until the setters are called, and no exponent can ever be null.
	 */
	private long lengthExponent;

	@Order(value = 0)
	@Property
	@Accessor(value = "getLengthExponent")
	public final long getLengthExponent()
	{
		return lengthExponent;
	}

	@Order(value = 1)
	@Property
	@Accessor(value = "setLengthExponent")
	public final void setLengthExponent(long value)
	{
		lengthExponent = value;
	}

	private long massExponent;

	@Order(value = 2)
	@Property
	@Accessor(value = "getMassExponent")
	public final long getMassExponent()
	{
		return massExponent;
	}

	@Order(value = 3)
	@Property
	@Accessor(value = "setMassExponent")
	public final void setMassExponent(long value)
	{
		massExponent = value;
	}

	/**
	 * Negative values are kept as given: after setLengthExponent(2) and setTimeExponent(-1) on a
	 * new instance, getTimeExponent returns -1, getLengthExponent returns 2 and the five untouched
	 * exponents still return 0.
	 */
	private long timeExponent;

	@Order(value = 4)
	@Property
	@Accessor(value = "getTimeExponent")
	public final long getTimeExponent()
	{
		return timeExponent;
	}

	@Order(value = 5)
	@Property
	@Accessor(value = "setTimeExponent")
	public final void setTimeExponent(long value)
	{
		timeExponent = value;
	}

	private long electricCurrentExponent;

	@Order(value = 6)
	@Property
	@Accessor(value = "getElectricCurrentExponent")
	public final long getElectricCurrentExponent()
	{
		return electricCurrentExponent;
	}

	@Order(value = 7)
	@Property
	@Accessor(value = "setElectricCurrentExponent")
	public final void setElectricCurrentExponent(long value)
	{
		electricCurrentExponent = value;
	}

	private long thermodynamicTemperatureExponent;

	@Order(value = 8)
	@Property
	@Accessor(value = "getThermodynamicTemperatureExponent")
	public final long getThermodynamicTemperatureExponent()
	{
		return thermodynamicTemperatureExponent;
	}

	@Order(value = 9)
	@Property
	@Accessor(value = "setThermodynamicTemperatureExponent")
	public final void setThermodynamicTemperatureExponent(long value)
	{
		thermodynamicTemperatureExponent = value;
	}

	private long amountOfSubstanceExponent;

	@Order(value = 10)
	@Property
	@Accessor(value = "getAmountOfSubstanceExponent")
	public final long getAmountOfSubstanceExponent()
	{
		return amountOfSubstanceExponent;
	}

	@Order(value = 11)
	@Property
	@Accessor(value = "setAmountOfSubstanceExponent")
	public final void setAmountOfSubstanceExponent(long value)
	{
		amountOfSubstanceExponent = value;
	}

	private long luminousIntensityExponent;

	@Order(value = 12)
	@Property
	@Accessor(value = "getLuminousIntensityExponent")
	public final long getLuminousIntensityExponent()
	{
		return luminousIntensityExponent;
	}

	@Order(value = 13)
	@Property
	@Accessor(value = "setLuminousIntensityExponent")
	public final void setLuminousIntensityExponent(long value)
	{
		luminousIntensityExponent = value;
	}
}

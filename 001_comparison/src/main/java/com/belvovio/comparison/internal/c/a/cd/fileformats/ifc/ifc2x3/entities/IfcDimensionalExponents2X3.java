/*
 * Records seven integer exponents, one each for length, mass, time, electric current,
 * thermodynamic temperature, amount of substance and luminous intensity. Each is a primitive long
 * with its own getter and setter, so every exponent starts at 0 and none can be null. The fields
 * are independent of one another and the class computes nothing from them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * Entity class: IfcDimensionalExponents(public)
 * 
 */
public class IfcDimensionalExponents2X3 extends IfcEntityBase
{

	/**
	 * For example, calling setLengthExponent(1) and setTimeExponent(-1) on a new instance leaves
	 * the other five exponents at their default 0, giving 1, 0, -1, 0, 0, 0, 0 in field order.
	 */
	private long lengthExponent;
	private long massExponent;
	private long timeExponent;
	private long electricCurrentExponent;
	private long thermodynamicTemperatureExponent;
	private long amountOfSubstanceExponent;
	private long luminousIntensityExponent;

	/**
	 * The ModelMethod order values run from 0 to 13, alternating getter and setter in field order,
	 * so each field takes one even number and the next odd one.
	 */
	@MethodMark
	@ModelMethod(order = 0)
	public final long getLengthExponent()
	{
		return lengthExponent;
	}

	@MethodMark
	@ModelMethod(order = 1)
	public final void setLengthExponent(long value)
	{
		this.lengthExponent = value;
	}

	@MethodMark
	@ModelMethod(order = 2)
	public final long getMassExponent()
	{
		return massExponent;
	}

	@MethodMark
	@ModelMethod(order = 3)
	public final void setMassExponent(long value)
	{
		this.massExponent = value;
	}

	@MethodMark
	@ModelMethod(order = 4)
	public final long getTimeExponent()
	{
		return timeExponent;
	}

	@MethodMark
	@ModelMethod(order = 5)
	public final void setTimeExponent(long value)
	{
		this.timeExponent = value;
	}

	@MethodMark
	@ModelMethod(order = 6)
	public final long getElectricCurrentExponent()
	{
		return electricCurrentExponent;
	}

	@MethodMark
	@ModelMethod(order = 7)
	public final void setElectricCurrentExponent(long value)
	{
		this.electricCurrentExponent = value;
	}

	@MethodMark
	@ModelMethod(order = 8)
	public final long getThermodynamicTemperatureExponent()
	{
		return thermodynamicTemperatureExponent;
	}

	@MethodMark
	@ModelMethod(order = 9)
	public final void setThermodynamicTemperatureExponent(long value)
	{
		this.thermodynamicTemperatureExponent = value;
	}

	@MethodMark
	@ModelMethod(order = 10)
	public final long getAmountOfSubstanceExponent()
	{
		return amountOfSubstanceExponent;
	}

	@MethodMark
	@ModelMethod(order = 11)
	public final void setAmountOfSubstanceExponent(long value)
	{
		this.amountOfSubstanceExponent = value;
	}

	@MethodMark
	@ModelMethod(order = 12)
	public final long getLuminousIntensityExponent()
	{
		return luminousIntensityExponent;
	}

	@MethodMark
	@ModelMethod(order = 13)
	public final void setLuminousIntensityExponent(long value)
	{
		this.luminousIntensityExponent = value;
	}
}

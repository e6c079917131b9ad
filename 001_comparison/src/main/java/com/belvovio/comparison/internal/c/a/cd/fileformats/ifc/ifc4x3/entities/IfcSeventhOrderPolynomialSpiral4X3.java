/*
 * Stores the eight coefficients of a seventh-order polynomial, from the septic term down to the
 * constant term, each as a length measure. Nothing here evaluates the polynomial or checks the
 * values; the class only holds what a caller assigns. Getters and setters come in pairs whose
 * order values descend by degree. The getter for the term of degree d has order 2×(7−d), and its
 * setter takes the next number.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLengthMeasure4X3;

public class IfcSeventhOrderPolynomialSpiral4X3 extends IfcSpiral4X3
{
	/**
	 * All eight fields start null, so an unassigned term reads back as null rather than zero. Code
	 * evaluating the spiral has to decide how to treat a missing term.
	 */
	private IfcLengthMeasure4X3 fwSepticTerm;
	private IfcLengthMeasure4X3 fwSexticTerm;
	private IfcLengthMeasure4X3 fwQuinticTerm;
	private IfcLengthMeasure4X3 fwQuarticTerm;
	private IfcLengthMeasure4X3 fwCubicTerm;
	private IfcLengthMeasure4X3 fwQuadraticTerm;
	private IfcLengthMeasure4X3 fwLinearTerm;
	private IfcLengthMeasure4X3 fwConstantTerm;

	/**
	 * Degree 7 gives order 2×(7−7)=0, the first of the sixteen accessors.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 0)
	public final IfcLengthMeasure4X3 getSepticTerm()
	{
		return this.fwSepticTerm;
	}

	/**
	 * No range check is made, so negative and zero lengths are stored unchanged.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 1)
	public final void setSepticTerm(IfcLengthMeasure4X3 value)
	{
		this.fwSepticTerm = value;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 2)
	public final IfcLengthMeasure4X3 getSexticTerm()
	{
		return this.fwSexticTerm;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 3)
	public final void setSexticTerm(IfcLengthMeasure4X3 value)
	{
		this.fwSexticTerm = value;
	}

	/**
	 * Quintic is degree 5, so its getter order is 2×(7−5)=4.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 4)
	public final IfcLengthMeasure4X3 getQuinticTerm()
	{
		return this.fwQuinticTerm;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 5)
	public final void setQuinticTerm(IfcLengthMeasure4X3 value)
	{
		this.fwQuinticTerm = value;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 6)
	public final IfcLengthMeasure4X3 getQuarticTerm()
	{
		return this.fwQuarticTerm;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 7)
	public final void setQuarticTerm(IfcLengthMeasure4X3 value)
	{
		this.fwQuarticTerm = value;
	}

	/**
	 * Degree 3 gives order 2×(7−3)=8 here and 9 for the matching setter.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 8)
	public final IfcLengthMeasure4X3 getCubicTerm()
	{
		return this.fwCubicTerm;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 9)
	public final void setCubicTerm(IfcLengthMeasure4X3 value)
	{
		this.fwCubicTerm = value;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 10)
	public final IfcLengthMeasure4X3 getQuadraticTerm()
	{
		return this.fwQuadraticTerm;
	}

	/**
	 * Overwrites only the quadratic term; the other seven coefficients keep their values.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 11)
	public final void setQuadraticTerm(IfcLengthMeasure4X3 value)
	{
		this.fwQuadraticTerm = value;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 12)
	public final IfcLengthMeasure4X3 getLinearTerm()
	{
		return this.fwLinearTerm;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 13)
	public final void setLinearTerm(IfcLengthMeasure4X3 value)
	{
		this.fwLinearTerm = value;
	}

	/**
	 * Degree 0 gives 2×7=14, the highest getter order, with its setter last at 15.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 14)
	public final IfcLengthMeasure4X3 getConstantTerm()
	{
		return this.fwConstantTerm;
	}

	/**
	 * Passing null clears the constant term, just as it would any other coefficient.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 15)
	public final void setConstantTerm(IfcLengthMeasure4X3 value)
	{
		this.fwConstantTerm = value;
	}
}

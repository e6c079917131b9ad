/*
 * Registers named integer constants for chart point shapes in the shared constant-enum registry,
 * NotDefined at -1 and Box, Cone, ConeToMax, Cylinder, Pyramid and PyramidToMaximum at 0 to 5.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Represents the shape type used to display chart points on a chart.
*/
public final class ChartShapeType extends ConstantEnumBase
{
	static
	{
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(ChartShapeType.class, Integer.class) {{ addConstant("NotDefined", (long)((int)-1)); addConstant("Box", (long)((int)0)); addConstant("Cone", (long)((int)1)); addConstant("ConeToMax", (long)((int)2)); addConstant("Cylinder", (long)((int)3)); addConstant("Pyramid", (long)((int)4)); addConstant("PyramidToMaximum", (long)((int)5)); }});
	}
	
	/**
	 * The private constructor means no instances are created outside this class.
	 */
	private ChartShapeType()
	{
	}
}

/*
 * Registers the legend positions Bottom, Left, Right, Top and TopRight with Integer codes 0 to 4
 * in ConstantEnumBase at class load. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/// <summary>
/// Represents Legend position.
/// </summary>
public final class LegendPositionType extends ConstantEnumBase
{
	static {
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(LegendPositionType.class, Integer.class){
			{
				addConstant("Bottom", (long)0);
				addConstant("Left", (long)1);
				addConstant("Right", (long)2);
				addConstant("Top", (long)3);
				addConstant("TopRight", (long)4);
			}
		});
	}

	private LegendPositionType() {}

}

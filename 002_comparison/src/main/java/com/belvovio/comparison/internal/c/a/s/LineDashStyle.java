/*
 * Registers the line dash styles in ConstantEnumBase with Byte codes when the class loads.
 * NotDefined is -1 and Solid is 0. The dot, dash and large dash patterns and their system variants
 * follow in listed order. Custom ends the range at 11. The private constructor prevents instances,
 * so only the registration matters.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/// <summary>
/// Specifies the possible line dash styles allowed by a two-dimensional stroke.
/// </summary>
public final class LineDashStyle extends ConstantEnumBase
{
	static {
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(LineDashStyle.class, Byte.class){
			{
				addConstant("NotDefined", (long)-1);
				addConstant("Solid", (long)0);
				addConstant("Dot", (long)1);
				addConstant("Dash", (long)2);
				addConstant("LargeDash", (long)3);
				addConstant("DashDot", (long)4);
				addConstant("LargeDashDot", (long)5);
				addConstant("LargeDashDotDot", (long)6);
				addConstant("SystemDash", (long)7);
				addConstant("SystemDot", (long)8);
				addConstant("SystemDashDot", (long)9);
				addConstant("SystemDashDotDot", (long)10);
				addConstant("Custom", (long)11);
			}
		});
	}

	private LineDashStyle() {}

}

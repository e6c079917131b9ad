/*
 * Registers the arrowhead styles in ConstantEnumBase with Byte codes at class load. NotDefined is
 * -1, and None, Triangle, Stealth, Diamond, Oval and Open take 0 to 5 in that order. The private
 * constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/// <summary>
/// Represents type of list of arrowhead.
/// </summary>
public final class LineArrowheadStyle extends ConstantEnumBase
{
	static {
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(LineArrowheadStyle.class, Byte.class){
			{
				addConstant("NotDefined", (long)-1);
				addConstant("None", (long)0);
				addConstant("Triangle", (long)1);
				addConstant("Stealth", (long)2);
				addConstant("Diamond", (long)3);
				addConstant("Oval", (long)4);
				addConstant("Open", (long)5);
			}
		});
	}

	private LineArrowheadStyle() {}

}

/*
 * Registers the line alignments NotDefined, Center and Inset with Byte codes -1, 0 and 1 in
 * ConstantEnumBase at class load. The class cannot be instantiated.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class LineAlignment extends ConstantEnumBase
{
	static {
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(LineAlignment.class, Byte.class){
			{
				addConstant("NotDefined", (long)-1);
				addConstant("Center", (long)0);
				addConstant("Inset", (long)1);
			}
		});
	}

	private LineAlignment() {}

}

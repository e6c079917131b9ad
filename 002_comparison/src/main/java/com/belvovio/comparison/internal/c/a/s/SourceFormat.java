/*
 * Registers Ppt, Pptx and Odp as integer constants 0, 1 and 2 in the shared constant-enum
 * registry; the private constructor blocks outside instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.vendor.office.slides.ms.System.ConstantEnumBase;

public final class SourceFormat extends ConstantEnumBase
{
	static
	{
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(SourceFormat.class, Integer.class)
		{
			{
				addConstant("Ppt", 0L);
				addConstant("Pptx", 1L);
				addConstant("Odp", 2L);
			}
		});
	}

	private SourceFormat()
	{
	}
}

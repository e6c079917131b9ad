/*
 * Non-instantiable enum-style class whose static block registers three named integer constants
 * through the inherited register call: STA as 0, MTA as 1 and Unknown as 2.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.c.a.cd.internal.core.SerializableAttribute;

/**
 * Specifies the COM threading model for an application.
 * 
 */
@SerializableAttribute
public final class ApartmentState extends com.belvovio.comparison.internal.c.a.cd.system.Enum
{
	private ApartmentState()
	{
	}
	
	static
	{
		register(new SimpleEnum(ApartmentState.class, Integer.class) {{
			addConstant("STA", 0L);
			addConstant("MTA", 1L);
			addConstant("Unknown", 2L);
		}});
	}
}

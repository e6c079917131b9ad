/*
 * Enumeration of two plain values, 0 and 1, registered once at class load. The private constructor
 * leaves the registry as the only source of values.
 */
package com.belvovio.comparison.internal.c.a.t;

/**
 Result of a rendering policy.
 */
public final class RenderResult extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	static
	{
    	com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.SimpleValues(RenderResult.class, Integer.class) { {
                addValue(StringExtensions.concat(new byte[] {}), 0L);
				addValue(StringExtensions.concat(new byte[] {}), 1L);
			}});
		
	}
	
	private RenderResult()
	{
	}
}

package com.belvovio.comparison.internal.c.a.t;

/**
 Specifies the ratio between the size of source timeline and the size of the resultant image.
 */
public final class RenderScale extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	static
	{
    	com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.SimpleValues(RenderScale.class, Integer.class) { {
                addValue(StringExtensions.concat(new byte[] {}), 0L);
				addValue(StringExtensions.concat(new byte[] {}), 1L);
				addValue(StringExtensions.concat(new byte[] {}), 2L);
				addValue(StringExtensions.concat(new byte[] {}), 3L);
				addValue(StringExtensions.concat(new byte[] {}), 4L);
			}});
		
	}
	
	private RenderScale()
	{
	}
}

/*
 * Registers two simple named Integer values, 0 and 1, with EnumBase under this class's key during
 * class initialization. The private constructor leaves the class with no instances.
 */
package com.belvovio.comparison.internal.c.a.t;

/**
 * Distribution types of task probability.
 * 
 */
public final class ProbabilityDistributionType extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	private ProbabilityDistributionType()
	{
	}
	static
	{
		com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.SimpleValues(ProbabilityDistributionType.class, Integer.class){
			{
				add(StringDecoder.decode(new byte[] {}), 0L);
				add(StringDecoder.decode(new byte[] {}), 1L);
			}
		});
	}
}

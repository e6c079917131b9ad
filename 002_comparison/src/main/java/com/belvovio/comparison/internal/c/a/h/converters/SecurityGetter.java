/*
 * Function-style delegate whose invoke returns the security value read from its configuration
 * field, which must be assigned before invoking.
 */
package com.belvovio.comparison.internal.c.a.h.converters;

import com.belvovio.comparison.internal.c.a.h.Configuration;

class SecurityGetter extends com.belvovio.comparison.internal.c.a.h.internal.delegates.Func0Delegate
{

	Configuration configuration;
	public Integer getSecurity()
	{
		return configuration.getSecurity();
	}

	@Override
	public Object invoke()
    {
		return getSecurity();
    }
}

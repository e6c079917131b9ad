/*
 * Action that casts its argument to Integer and stores it as the configuration's security value;
 * the configuration field must be assigned beforehand.
 */
package com.belvovio.comparison.internal.c.a.h.converters;

import com.belvovio.comparison.internal.c.a.h.Configuration;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Action;

class SecuritySetter extends Action
{
	Configuration configuration;

	public void setSecurity(Integer value)
	{
		configuration.setSecurity(value);
	}

    @Override
    public void invoke(Object arg1)
    {
        setSecurity((Integer) arg1);
    }
}

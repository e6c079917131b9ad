package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.MulticastDelegate;

/**
 Template routine delegation delegate
 */
public abstract class TemplateRoutine extends MulticastDelegate
{
	/**
	 * Called method
	 * 
	 * @return invocation result
	 */
	public abstract Object invoke(final Object[] values);
}

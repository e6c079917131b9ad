package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.c.a.cd.system.MulticastDelegate;

/**
 * Delegate type for thread entry points that take a single argument object.
 */
public abstract class ParameterizedThreadStart extends MulticastDelegate
{
	/**
	 * Represents the method that executes on a System.Threading.Thread.
	 * 
	 * @param obj An object that contains data for the System.Threading.Thread.
	 */
	public abstract void invoke(Object obj);
}

package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.c.a.cd.system.MulticastDelegate;

/**
 * Defines a wrapper object to encapsulate a method call to be made within a
 * System.Threading.ExecutionContext object.
 * 
 */
public abstract class ContextCallback extends MulticastDelegate
{
	/**
	 * Represents a method to be called within a new System.Threading.ExecutionContext
	 * object.
	 * 
	 * @param state An object containing data to be used by the method.
	 */
	public abstract void invoke(Object state);
}

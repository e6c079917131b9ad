package com.belvovio.comparison.internal.c.a.ms.NUnit.Framework;

import com.belvovio.comparison.internal.c.a.ms.System.MulticastDelegate;

/**
 * represents the delegate for the expected operation should fails inside the test case
 * 
 */
public abstract class TestDelegate extends MulticastDelegate {
	/**
	 * Subclasses put the operation here, and it may throw any exception.
	 */
	public abstract void invoke() throws Exception;
}

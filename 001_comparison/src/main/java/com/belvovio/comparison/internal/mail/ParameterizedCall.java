/*
 * Deprecated abstract callback on DelegateBase whose invoke receives a MimePart2 and a String
 * array of arguments.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

@Deprecated
public abstract class ParameterizedCall extends DelegateBase
{
	public abstract void invoke(MimePart2 part, String[] arguments);
}

/*
 * Completion arguments that store a result beside the error and cancelled flag, passing null as
 * the third superclass argument.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

public class RunWorkerCompletedEventArgs extends AsyncCompletedEventArgs
{
	private Object result;

	public RunWorkerCompletedEventArgs(Object result, Exception error, boolean cancelled)
	{
		super(error, cancelled, null);
		this.result = result;
	}
	
}

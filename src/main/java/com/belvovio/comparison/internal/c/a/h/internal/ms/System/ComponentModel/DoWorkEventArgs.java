/*
 * Event arguments that hold an argument fixed at construction and a result slot. The result stays
 * null until setResult is called.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

public class DoWorkEventArgs extends CancelEventArgs
{
	private Object argument;
	private Object result;

	public DoWorkEventArgs(Object argument)
	{
		this.argument = argument;
	}

	public Object getArgument()
	{
		return argument;
	}

	public Object getResult()
	{
		return result;
	}

	public void setResult(Object value)
	{
		result = value;
	}

}

package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.shaded.lib.mail.runtime.delegates.ContentSource;

class ParameterizedCallAction extends ContentSource
{
	MimePart2 part;
	
	String[] arguments;
	
	ParameterizedCall callback;

	// Runs the call and hands the possibly changed arguments back.
	@Override
	public void invoke()
	{
		callback.invoke(part, arguments);
		callback.pushOutRefParams(new Object[] {arguments});
	}
}

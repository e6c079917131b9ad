package com.belvovio.comparison.internal.c.a.e;

	/** 
	 Represents OOF (Out of Office) mail tip.
	*/
	public final class OutOfOfficeMailTip
	{
	}

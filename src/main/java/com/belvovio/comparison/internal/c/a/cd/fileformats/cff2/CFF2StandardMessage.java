package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

// Comments corresponds to the code
public class CFF2StandardMessage
{
	/**
	 Message text for the code
	 */
	public String text;
}

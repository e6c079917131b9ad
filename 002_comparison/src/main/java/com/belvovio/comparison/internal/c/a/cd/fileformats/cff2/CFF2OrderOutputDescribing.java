package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

/**
 Order text creator
 */
public class CFF2OrderOutputDescribing extends CFF2OutputDescribing
{

	
	/**
	 Output language, "ENGLISH" by default
	 */
	public String language;

	
	/**
	 Construct new instance of <see cref="CFF2OrderOutputDescribing"/> class
	 */
	public CFF2OrderOutputDescribing()
	{
		language = "ENGLISH";

		// 5 is OrderOutputDescribing in CFF2TypeDElement.
		typeDElement = 5;
	}
}

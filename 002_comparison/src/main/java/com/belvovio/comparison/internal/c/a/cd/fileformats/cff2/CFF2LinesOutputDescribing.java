/*
 * Text-output descriptor for lines, tagged with element type code 4.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

/**
 Lines text creator
 */
public class CFF2LinesOutputDescribing extends CFF2OutputDescribing
{

	public CFF2LinesOutputDescribing()
	{
		typeDElement = 4;
	}
}

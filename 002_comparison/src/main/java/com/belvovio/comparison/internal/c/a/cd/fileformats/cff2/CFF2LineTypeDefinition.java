/*
 * Describes a line type by its code, a line count and a dash pattern list that starts empty.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.collections.Generic.List;

/// Line types

public class CFF2LineTypeDefinition
{
	public int typeCode;
	public int lineCount;
	public List<Object> dashPattern;

	
	public CFF2LineTypeDefinition()
	{
		dashPattern = new List<Object>();
	}
}

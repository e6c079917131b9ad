/*
 * Parameterless ExcelFunction whose constructor fixes its base values to 0, the name DOCCREATION
 * and a constant code.
 */
package com.belvovio.comparison.internal.binary.records;

class DocCreationOption extends ExcelFunction
{
	public DocCreationOption()
	{
		super(0, "DOCCREATION", 0x40A6);
	}
}

/*
 * Parameterless NamedOption whose constructor fixes its base values, including the name LOWER.
 */
package com.belvovio.comparison.internal.binary.records;

class LowerOption extends NamedOption
{
	public LowerOption()
	{
		super(0x0001, "LOWER", 0x40000099);
	}
}

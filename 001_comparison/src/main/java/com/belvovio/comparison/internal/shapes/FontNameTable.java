/*
 * Exposes an array of font names and an array of byte-array signatures, returning the stored
 * arrays themselves.
 */
package com.belvovio.comparison.internal.shapes;

public class FontNameTable implements FontNameTableBase
{
	private String[] names;
	private byte[][] signatures;

	@Override
	public final String[] getNames()
	{
		return names;
	}

	@Override
	public final byte[][] getSignatures()
	{
		return signatures;
	}
}

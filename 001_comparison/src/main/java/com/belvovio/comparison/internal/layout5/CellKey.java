/*
 * Key whose equality and hash depend only on the key text; the three parts taken from the
 * KeySource are stored but play no part in equals or hashCode. The hash is computed once in the
 * constructor and stays fixed for the key text passed in.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.IntFormatter;

class CellKey extends KeyBase
{
	private static final String DEFAULT_KEY_PART;
	private final String key;
	private final int hash;
	private String firstPart;
	private String secondPart;
	private String thirdPart;

	static
	{
		DEFAULT_KEY_PART = StringDecoder.decode(new byte[]{});
	}

	public CellKey(KeySource source, String keyText)
	{
		setSecondPart(source.getSecondPart());
		setThirdPart(source.getThirdPart());
		setFirstPart(source.getFirstPart());
		key = keyText;
		// The hash is computed after key is assigned, because computeHash reads key.
		hash = computeHash();
	}

	private int computeHash()
	{
		return IntFormatter.toInt(EmptyValues.replace(key, StringDecoder.decode(new byte[]{}), EmptyValues.EMPTY));
	}

	@Override
	public boolean equals(Object other)
	{
		// castOrNull yields null for anything that is not a CellKey, which makes equals return
		// false for it.
		CellKey that = Iterables.castOrNull(other, CellKey.class);
		if (that == null)
		{
			return false;
		}
		return EmptyValues.areEqual(key, that.key);
	}

	public final void setFirstPart(String value)
	{
		firstPart = value;
	}

	public final void setSecondPart(String value)
	{
		secondPart = value;
	}

	public final void setThirdPart(String value)
	{
		thirdPart = value;
	}

	@Override
	public int hashCode()
	{
		return hash;
	}
}

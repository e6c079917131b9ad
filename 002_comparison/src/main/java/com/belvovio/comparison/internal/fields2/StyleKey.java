/*
 * Composite hash key pairing a StyleEntry with a depth; two keys are equal only when both parts
 * match and both objects are exactly StyleKey. The hash multiplies the entry's hash by 397 and
 * XORs in the depth, so an entry hash of 1 with depth 2 gives 399.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

final class StyleKey
{
	private StyleEntry key;
	private int depth;

	StyleKey(StyleEntry key, int depth)
	{
		this.key = key;
		this.depth = depth;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (CharUtil.referenceEquals(null, obj))
			return false;

		if (CharUtil.referenceEquals(this, obj))
			return true;

		if (obj.getClass() != getClass())
			return false;

		StyleKey other = (StyleKey)obj;
		return key.equals(other.key) && depth == other.depth;
	}

	@Override
	public final int hashCode()
	{
		int hashCode = key.hashCode();
		hashCode = (hashCode * 397) ^ depth;
		return hashCode;
	}
}

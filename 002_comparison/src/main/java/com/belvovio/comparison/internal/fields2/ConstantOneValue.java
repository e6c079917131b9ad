/*
 * Data-free node type whose type code and hash are both fixed at 1, so every instance hashes
 * alike.
 */
package com.belvovio.comparison.internal.fields2;

final class ConstantOneValue extends NodeType
{
	// region NodeType

	@Override
	final int getType()
	{
		return 1;
	}

	@Override
	public final int hashCode()
	{
		ConstantOneValue self = this;
		return 1;
	}

	// endregion
}

/*
 * Data-free node type whose type code and hash are both fixed at 2, so every instance hashes
 * alike.
 */
package com.belvovio.comparison.internal.fields2;

final class ConstantTwoValue extends NodeType
{
	// region NodeType

	@Override
	final int getType()
	{
		return 2;
	}

	@Override
	public final int hashCode()
	{
		ConstantTwoValue self = this;
		return 2;
	}

	// endregion
}

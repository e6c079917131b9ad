/*
 * Node type with code 3 that wraps a Paint2, and its hash mixes the code with the paint's hash.
 */
package com.belvovio.comparison.internal.fields2;

final class ObjectValue extends NodeType
{
	// region Fields

	private Paint2 value;

	// endregion

	// region NodeType

	@Override
	final int getType()
	{
		return 3;
	}

	@Override
	public final int hashCode()
	{
		ObjectValue self = this;
		// Throws NullPointerException if setValue was never called.
		return 3 ^ this.value.hashCode();
	}

	// endregion

	// region Properties

	final Paint2 getValue()
	{
		return this.value;
	}

	final void setValue(Paint2 value)
	{
		this.value = value;
	}

	// endregion
}

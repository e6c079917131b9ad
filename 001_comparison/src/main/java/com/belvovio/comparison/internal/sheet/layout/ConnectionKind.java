package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.core.layout.runtime.lang.TypeCast;

public abstract class ConnectionKind
{
	/**
	 * Returns a hash code for the current Object.
	 *
	 * @return hash code
	 */
	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	/**
	 * Determines whether the specified Object is equal to the current instance.
	 *
	 * @param obj The Object to compare with the current instance
	 * @return true if equal, otherwise false
	 */
	@Override
	public boolean equals(Object obj)
	{
		// A null or non-ConnectionKind argument is never equal.
		ConnectionKind item = (ConnectionKind) TypeCast.asType(obj, ConnectionKind.class);
		if (item == null)
			return false;

		if (getKindCode() != item.getKindCode())
			return false;

		// Kinds 3 to 6 never compare equal, not even to themselves. Any other kind is equal when
		// the codes match.
		switch (getKindCode())
		{
		case 3:
			return false;
		case 4:
			return false;
		case 5:
			return false;
		case 6:
			return false;
		default:
			return true;
		}
	}

	/*
	 * Get the connection kind code.
	 */
	abstract int getKindCode();

	abstract void copyFrom(ConnectionKind target, CopyOptions l);

}

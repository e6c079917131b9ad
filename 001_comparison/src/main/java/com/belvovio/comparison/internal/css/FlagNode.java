/*
 * A copyable node of kind 4 that carries a single boolean flag, false by default.
 */
package com.belvovio.comparison.internal.css;

class FlagNode extends CopyableBase
{
	@Override
	final int getKind()
	{
		return 4;
	}

	private boolean flag;

	final boolean getFlag()
	{
		return flag;
	}

	final void setFlag(boolean value)
	{
		flag = value;
	}
}

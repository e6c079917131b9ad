/*
 * Represents the even-odd clipping operator, which has no operands. It can be built with or
 * without a source command, passes itself to the selector's visit overload, and becomes an
 * EOClipCommand when written back.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.clipping.EOClipCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;

/**
 * Class for EOClip operator.
 */
public class EOClip extends Operator
{
	/**
	 * Position -1 and a null command mark an instance created in code.
	 */
	public EOClip()
	{
		super(-1, null);
	}

	public EOClip(int position, Command command)
	{
		super(position, command);
	}

	@Override
	public void accept(IOperatorSelector s)
	{
		s.visit(this);
	}

	@Override
	protected void fromCommand(Command command)
	{
		super.fromCommand(command);
	}

	@Override
	protected Command toCommand()
	{
		return new EOClipCommand();
	}
}

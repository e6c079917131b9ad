/*
 * Represents the even-odd fill operator, which has no operands. It can be built from a parsed
 * command or from scratch, passes itself to the selector, and turns into an EOFillCommand for
 * output, leaving parsing to Operator.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.pathpainting.EOFillCommand;

/**
 * Class for EOFill operator.
 */
public class EOFill extends Operator
{
	public EOFill(int position, Command command)
	{
		super(position, command);
	}

	/**
	 * Built in code rather than parsed, so it passes position -1 and no command.
	 */
	public EOFill()
	{
		super(-1, null);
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
		return new EOFillCommand();
	}
}

/*
 * Represents the q operator, which has no operands. It prints as q, passes itself to the
 * selector's visit overload, and converts back into a SaveGraphicsState command, while parsing is
 * left entirely to Operator.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.graphicsstate.SaveGraphicsState;

/**
 * Class for GSave operator, saves graphics state.
 */
public class GSave extends Operator
{
	public GSave(int position, Command command)
	{
		super(position, command);
	}

	/**
	 * Built in code rather than parsed, so it passes position -1 and no command.
	 */
	public GSave()
	{
		super(-1, null);
	}

	@Override
	public String toString()
	{
		return "q";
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
		return new SaveGraphicsState();
	}
}

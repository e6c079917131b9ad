/*
 * Represents the Q operator, which has no operands. It prints as Q, passes itself to the
 * selector's visit overload, and converts back into a RestoreGraphicsState command, while parsing
 * is left entirely to Operator.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.graphicsstate.RestoreGraphicsState;

/**
 * Class for GRestore operator, restore graphic state.
 */
public class GRestore extends Operator
{
	public GRestore(int position, Command command)
	{
		super(position, command);
	}

	/**
	 * Built in code rather than parsed, so it passes position -1 and no command.
	 */
	public GRestore()
	{
		super(-1, null);
	}

	@Override
	public String toString()
	{
		return "Q";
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
		return new RestoreGraphicsState();
	}
}

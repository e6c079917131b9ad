/*
 * Represents the h operator, which has no operands. It reports h through getCommandName, passes
 * itself to the selector's visit overload, and yields a ClosePathCommand when written back, while
 * parsing is left entirely to Operator.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.pathconstruction.ClosePathCommand;

/**
 * Class for ClosePath.
 */
public class ClosePath extends Operator
{
	/**
	 * Creates the operator without a source command, using position -1.
	 */
	public ClosePath()
	{
		super(-1, null);
	}

	public ClosePath(int position, Command command)
	{
		super(position, command);
	}

	@Override
	public String getCommandName()
	{
		return "h";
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
		return new ClosePathCommand();
	}
}

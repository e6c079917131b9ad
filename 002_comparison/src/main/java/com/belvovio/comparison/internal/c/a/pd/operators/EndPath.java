/*
 * Represents the n operator, which has no operands. It prints as n, passes itself to the
 * selector's visit overload, and yields an EndPathCommand when written back, while parsing is left
 * entirely to Operator.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.pathpainting.EndPathCommand;

/**
 * Class for EndPath operator.
 */
public class EndPath extends Operator
{
	public EndPath(int position, Command command)
	{
		super(position, command);
	}

	/**
	 * Built in code rather than parsed, so it passes position -1 and no command.
	 */
	public EndPath()
	{
		super(-1, null);
	}

	@Override
	public void accept(IOperatorSelector s)
	{
		s.visit(this);
	}

	@Override
	public String toString()
	{
		return "n";
	}

	@Override
	protected void fromCommand(Command command)
	{
		super.fromCommand(command);
	}

	@Override
	protected Command toCommand()
	{
		return new EndPathCommand();
	}
}

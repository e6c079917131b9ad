/*
 * Represents the s operator, which has no operands. It prints itself as s, passes itself to the
 * selector's visit overload, and converts back into a ClosePathStrokeCommand, while parsing is
 * left to Operator.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;

/**
 * Class for ClosePathStroke operator.
 */
public class ClosePathStroke extends Operator
{
	public ClosePathStroke(int position, Command command)
	{
		super(position, command);
	}

	/**
	 * Built in code rather than parsed, so it passes position -1 and no command.
	 */
	public ClosePathStroke()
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
		return "s";
	}

	@Override
	protected void fromCommand(Command command)
	{

		super.fromCommand(command);
	}

	@Override
	protected Command toCommand()
	{
		return new com.belvovio.comparison.internal.c.a.pd.internal.pathpainting.ClosePathStrokeCommand();
	}
}

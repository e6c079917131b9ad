/*
 * Represents the b* operator, which has no operands. toString and getCommandName both return b*,
 * toCommand yields a ClosePathEOFillStrokeCommand, and parsing is left to Operator because there
 * is nothing to read.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.pathpainting.ClosePathEOFillStrokeCommand;

public class ClosePathEOFillStroke extends Operator
{
	/**
	 * The no-argument form passes position -1 and a null command, for instances made in code.
	 */
	public ClosePathEOFillStroke()
	{
		super(-1, null);
	}

	public ClosePathEOFillStroke(int position, Command command)
	{
		super(position, command);
	}

	@Override
	public void accept(IOperatorSelector s)
	{
		s.visit(this);

	}

	@Override
	public String toString()
	{
		return "b*";
	}

	@Override
	public String getCommandName()
	{
		return "b*";
	}

	@Override
	protected void fromCommand(Command command)
	{
		super.fromCommand(command);
	}

	@Override
	protected Command toCommand()
	{
		return new ClosePathEOFillStrokeCommand();
	}
}

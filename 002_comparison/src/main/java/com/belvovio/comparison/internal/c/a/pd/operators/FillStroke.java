/*
 * Represents the B operator, which has no operands. toString and getCommandName both give B, a
 * visit overload on the selector handles it, and toCommand yields a FillStrokeCommand, while
 * parsing is left to Operator.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.pathpainting.FillStrokeCommand;

/**
 * Fill and stroke selected object.
 */
public class FillStroke extends Operator
{
	/**
	 * The no-argument form passes position -1 and a null command, for instances made in code.
	 */
	public FillStroke()
	{
		super(-1, null);
	}

	public FillStroke(int position, Command command)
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
		return "B";
	}

	@Override
	public String getCommandName()
	{
		return "B";
	}

	@Override
	protected void fromCommand(Command command)
	{
		super.fromCommand(command);
	}

	@Override
	protected Command toCommand()
	{
		return new FillStrokeCommand();
	}
}

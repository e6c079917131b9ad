/*
 * Models the W clipping operator, which takes no operands. It can be built from a parsed command
 * or from scratch, passes itself to a selector, and turns back into a ClipCommand for output.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;

public class Clip extends Operator
{
	public Clip(int position, Command command)
	{
		super(position, command);
	}

	/**
	 * Built in code rather than parsed, so it passes position -1 and no source command.
	 */
	public Clip()
	{
		super(-1, null);
	}

	@Override
	public void accept(IOperatorSelector s)
	{
		// Double dispatch: the compiler picks the selector overload for Clip here.
		s.visit(this);
	}

	@Override
	public String toString()
	{
		return "W";
	}

	@Override
	protected void fromCommand(Command command)
	{
		super.fromCommand(command);
	}

	@Override
	protected Command toCommand()
	{
		return new com.belvovio.comparison.internal.c.a.pd.internal.clipping.ClipCommand();
	}
}

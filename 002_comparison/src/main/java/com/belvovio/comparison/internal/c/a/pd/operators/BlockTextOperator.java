/*
 * Text-showing operator that adds nothing to TextOperator beyond a constructor from a parsed
 * command and a no-argument one.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;

/**
 * Class for text showing operator.
 */
public class BlockTextOperator extends TextOperator
{
	BlockTextOperator(int position, Command command)
	{
		super(position, command);
	}

	public BlockTextOperator()
	{
		super();
	}
}

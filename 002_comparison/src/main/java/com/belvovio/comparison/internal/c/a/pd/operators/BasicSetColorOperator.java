/*
 * Base for set-color operators that read every operand as a number into colorComponents, one
 * double per operand, in operand order.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;

/**
 * Class for SetColor operators.
 */
public abstract class BasicSetColorOperator extends SetColorOperator
{
	double[] colorComponents;

	BasicSetColorOperator(int position, Command command)
	{
		super(position, command);
	}

	@Override
	protected void fromCommand(Command command)
	{
		// A new array replaces any earlier components on each call; for example, operands 0.2 0.4
		// 0.6 give [0.2, 0.4, 0.6], and zero operands give an empty array.
		colorComponents = new double[command.getOperandCount()];
		for (int i = 0; i < command.getOperandCount(); i++)
		{
			colorComponents[i] = command.getOperand(i).toDouble();
		}
	}
}

/*
 * Parses a set-color command whose operands mix numeric color components with a pattern name, on
 * top of the numbers-only parsing of BasicSetColorOperator. The operands are walked twice: once to
 * size the component array and once to fill it and pick up the name.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;

/**
 * Class for Set color and pattern operator.
 */
public abstract class BasicSetColorAndPatternOperator extends BasicSetColorOperator
{
	/**
	 * Taken from the operand whose object is a PdfString; it stays null when no operand is one.
	 */
	String patternName;

	BasicSetColorAndPatternOperator(int position, Command command)
	{
		super(position, command);
	}

	@Override
	protected void fromCommand(Command command)
	{
		// Only operands whose object is an EngineKerning are counted, so the array gets exactly
		// one slot per such operand and is empty when there are none.
		int nDoublesCnt = 0;

		for (int i = 0; i < command.getOperandCount(); i++)
		{
			if (TypeHelper.isInstanceOf(command.getOperand(i).getObject(), EngineKerning.class))
			{
				nDoublesCnt++;
			}
		}

		colorComponents = new double[nDoublesCnt];

		for (int i = 0; i < command.getOperandCount(); i++)
		{
			if (TypeHelper.isInstanceOf(command.getOperand(i).getObject(), EngineKerning.class))
			{
				colorComponents[i] = command.getOperand(i).toDouble();
			}
			else if (TypeHelper.isInstanceOf(command.getOperand(i).getObject(), PdfString.class))
			{
				// If several operands are PdfString objects, the last one wins because each match
				// overwrites the field.
				patternName = command.getOperand(i).toString();
			}
		}
	}
}

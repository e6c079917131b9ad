/*
 * Represents the cm operator, which carries six matrix numbers. The matrix is filled either by
 * fromCommand from a parsed command or by the constructors from explicit values. It prints as the
 * six formatted numbers followed by cm, and it converts back into a SetTextMatrix2 command that
 * carries the same six values in a-to-f order.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Matrix;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.graphicsstate.SetTextMatrix2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

/**
 * Class for modify CTM.
 */

public class ConcatenateMatrix extends Operator
{
	/**
	 * Concatenate this matrix
	 */
	private Matrix matrix;

	public Matrix getMatrix()
	{
		return matrix;
	}

	public ConcatenateMatrix(int position, Command command)
	{
		super(position, command);
	}

	/**
	 * The arguments map in order to the matrix entries a, b, c, d, e, f.
	 */
	public ConcatenateMatrix(double x1, double y1, double x2, double y2, double x3, double y3)
	{
		this(new Matrix(x1, y1, x2, y2, x3, y3));
	}

	public ConcatenateMatrix(Matrix matrix)
	{
		super(-1, null);
		this.matrix = new Matrix(matrix);
	}

	@Override
	public void accept(IOperatorSelector s)
	{
		s.visit(this);
	}

	@Override
	public String toString()
	{
		// Placeholders {0} to {5} take a to f in order, each passed through formatNumber.
		return StringHelper.format("{0} {1} {2} {3} {4} {5} cm", new Object[]{formatNumber(matrix.getA()), formatNumber(matrix.getB()), formatNumber(matrix.getC()), formatNumber(matrix.getD()), formatNumber(matrix.getE()), formatNumber(matrix.getF())});
	}

	@Override
	public void fromCommand(Command command)
	{
		// A command with fewer than six operands leaves the matrix unchanged, and operands past
		// the sixth are ignored.
		if (command.getOperandCount() >= 6)
		{
			double[] array = new double[6];

			for (int i = 0; i < array.length; i++)
			{
				// Example: operands 1 0 0 1 10 20 give a=1, b=0, c=0, d=1, e=10, f=20.
				array[i] = command.getOperand(i).toDouble();
			}

			matrix = new Matrix(array);
		}
	}

	@Override
	public Command toCommand()
	{
		return new SetTextMatrix2(matrix.getA(), matrix.getB(), matrix.getC(), matrix.getD(), matrix.getE(), matrix.getF());
	}
}

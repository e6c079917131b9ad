/*
 * Represents a curve operator that stores two points, the first control point and the end point,
 * read from four operands or given as four coordinates. The points array starts null. ensurePoints
 * allocates it with zero points before the coordinate constructor or fromCommand fills it, and
 * toCommand passes the four numbers to a CurveTo2Command in the same order.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.Point;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.pathconstruction.CurveTo2Command;

/**
 * Adds two points to path object: the first control point and the destination point.
 */
public class CurveTo2 extends Operator
{
	/**
	 * Points of the curve.
	 */
	private Point[] points;

	public Point[] getPoints()
	{
		return points;
	}

	private void ensurePoints()
	{
		if (points == null)
		{
			points = new Point[2];
			for (int i = 0; i < 2; i++)
			{
				points[i] = new Point(0.0, 0.0);
			}
		}
	}

	/**
	 * This constructor does not allocate points itself; allocation happens in ensurePoints.
	 */
	public CurveTo2(int position, Command command)
	{
		super(position, command);
	}

	public CurveTo2(double x1, double y1, double x3, double y3)
	{
		super(-1, null);
		ensurePoints();
		points[0] = new Point(x1, y1);
		points[1] = new Point(x3, y3);
	}

	@Override
	public void accept(IOperatorSelector s)
	{
		s.visit(this);
	}

	@Override
	protected void fromCommand(Command command)
	{
		ensurePoints();
		// With fewer than four operands, the points stay at (0,0) if they were just allocated, or
		// keep their earlier values.
		if (command.getOperandCount() >= 4)
		{
			for (int i = 0; i < 2; i++)
			{
				// Example: operands 1 2 9 9 give the control point (1,2) and the end point (9,9).
				points[i] = new Point(command.getOperand(i * 2).toDouble(), command.getOperand(i * 2 + 1).toDouble());
			}
		}
	}

	@Override
	protected Command toCommand()
	{
		return new CurveTo2Command(points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY());
	}
}

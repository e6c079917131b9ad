/*
 * Represents the c curve operator, stored as three Points: two control points and an end point.
 * The values come either from six operands read as x/y pairs or from six explicit coordinates.
 * toString writes the pairs followed by c, and toCommand passes the same six numbers, in the same
 * order, to a CurveToCommand.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.Point;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;

/**
 * Adds three points to path object with control points as first and second points and destination point as third point.
 */
public class CurveTo extends Operator
{
	/**
	 * Points of the curve.
	 */
	private Point[] points = new Point[3];

	public Point[] getPoints()
	{
		return points;
	}

	/**
	 * Allocates three zero points only when the array reference is null; an array that already
	 * exists is left as it is.
	 */
	private void ensurePoints()
	{
		if (points == null)
		{
			points = new Point[3];
			for (int i = 0; i < 3; i++)
			{
				points[i] = new Point(0.0, 0.0);
			}
		}
	}

	public CurveTo(int position, Command command)
	{
		super(position, command);

		ensurePoints();

		// Operands 0 and 1 form the first control point, 2 and 3 the second, and 4 and 5 the end
		// point. This loop reads all six without checking the count, so the command must carry at
		// least six operands.
		for (int i = 0; i < 3; i++)
		{
			points[i] = new Point(command.getOperand(i * 2).toDouble(), command.getOperand(i * 2 + 1).toDouble());
		}
	}

	public CurveTo(double x1, double y1, double x2, double y2, double x3, double y3)
	{
		super(-1, null);
		ensurePoints();
		points[0] = new Point(x1, y1);
		points[1] = new Point(x2, y2);
		points[2] = new Point(x3, y3);
	}

	@Override
	public void accept(IOperatorSelector s)
	{
		s.visit(this);
	}

	@Override
	public String toString()
	{
		StringBuilder res = new StringBuilder();
		for (Point p : points)
		{
			res.append(formatNumber(p.getX()));
			res.append(" ");
			res.append(formatNumber(p.getY()));
			res.append(" ");
		}
		res.append(" c");
		return res.toString();
	}

	@Override
	public void fromCommand(Command command)
	{
		ensurePoints();
		// With fewer than six operands, the current points are kept.
		if (command.getOperandCount() >= 6)
		{
			for (int i = 0; i < 3; i++)
			{
				// Example: operands 10 20 30 40 50 60 give the points (10,20), (30,40) and
				// (50,60).
				points[i] = new Point(command.getOperand(i * 2).toDouble(), command.getOperand(i * 2 + 1).toDouble());
			}
		}
	}

	@Override
	public Command toCommand()
	{
		// Every point must be non-null here, because its coordinates are read directly.
		return new com.belvovio.comparison.internal.c.a.pd.internal.pathconstruction.CurveToCommand(points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY(), points[2].getX(), points[2].getY());
	}
}

/*
 * One command of a motion path: command type, relative flag, point kind and points, all set once
 * in the constructor and then read-only.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.PointF2;
import com.belvovio.comparison.internal.c.a.s.internal.geometry.EqualityHelper;
import java.awt.geom.Point2D;

public class MotionCmdPath implements IMotionCmdPath
{
	int commandType;
	boolean relative;
	PointF2[] points;
	int pointsType;

	MotionCmdPath(int type, PointF2[] pts, int typePts, boolean bRelCoord)
	{
		this.relative = bRelCoord;
		this.commandType = type;
		this.pointsType = typePts;
		this.points = null;
		// Clones the array, so later writes into the caller's array do not reach this command,
		// though the PointF2 objects are shared. A null input leaves points null.
		if (pts != null)
			this.points = (PointF2[])pts.clone();
	}

	@Override
	public final Point2D.Float[] getPoints()
	{
		// Builds a new Point2D.Float array through EqualityHelper on every call.
		return EqualityHelper.toPoints(points);
	}

	@Override
	public final int getCommandType()
	{
		return commandType;
	}

	@Override
	public final boolean isRelative()
	{
		return relative;
	}

	@Override
	public final int getPointsType()
	{
		return pointsType;
	}
}

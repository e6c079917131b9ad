/*
 * Describes a path command by its float points, int command and point types, and a relative flag.
 */
package com.belvovio.comparison.internal.c.a.s;

import java.awt.geom.Point2D;

public interface IMotionCmdPath
{
	Point2D.Float[] getPoints();

	int getCommandType();

	boolean isRelative();

	int getPointsType();
}

/*
 * An ordered list of motion commands. addCommand builds a MotionCmdPath, appends it and returns
 * it, and iterator walks the commands in the order they were added.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.PointF2;

public class MotionPath implements IMotionPath
{
	List<IMotionCmdPath> commands = new List<>();

	IMotionCmdPath addCommand(int type, PointF2[] pts, int typePts, boolean bRelCoord)
	{
		MotionCmdPath cmd = new MotionCmdPath(type, pts, typePts, bRelCoord);
		commands.addItem(cmd);
		return cmd;
	}

	@Override
	public final IGenericEnumerator<IMotionCmdPath> iterator()
	{
		return commands.iterator();
	}
}

/*
 * Parses an integer after "RO" and, on execute, adds it to the canvas's current rotation.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class RotateCommand extends Value {
	@Override
	public String getCommandName() {
		return "RO";
	}

	int rotation;

	@Override
	public int parse(String source) {
		if (source.length() > 2) {
			// The whole remainder after the name is parsed as one integer, so "RO90" gives 90.
			rotation = NumberParser.parseInt(StringUtils.substring(source, 2));
			isTerminal = true;
		}
		return 0;
	}

	@Override
	public void execute(Context cxt) {
		// Adds to the current rotation rather than replacing it. Executing "RO90" twice turns 180
		// from the start, and a bare "RO;" adds the default 0.
		cxt.getCanvas().setRotation(rotation + cxt.getCanvas().getRotation());
	}

	@Override 
	public String toString() {
		if (isTerminal) {
			// The angle is written back only when one was parsed.
			return StringUtils.concat(new String[]{"RO", NumberParser.format(rotation), ";" });
		}
		return StringUtils.concat(new String[]{"RO", ";" });
	}

	public final void setRotation(int value) {
		rotation = value;
	}
}

/*
 * Keeps the whole "PP" source text, name included, and echoes it back with a trailing ";". execute
 * does nothing to the canvas.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class PenPaletteCommand extends Value {
	@Override
	public String getCommandName() {
		return "PP";
	}

	private String value;

	@Override 
	public int parse(String source) {
		value = source;
		return 0;
	}
	
	@Override
	public void execute(Context cxt) {
	}

	@Override 
	public String toString() {
		// The stored source already begins with the name, so "PP" is substituted only when nothing
		// was parsed, giving "PP;".
		return StringUtils.format("{0};", new Object[]{!StringUtils.isNullOrEmpty(value)?value:"PP"});
	}
}

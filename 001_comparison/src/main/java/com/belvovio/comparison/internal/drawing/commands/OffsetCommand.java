/*
 * Stores the raw text after "CO" as an offset string and writes it back as "CO", that string and
 * ";". execute leaves the canvas unchanged.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class OffsetCommand extends Value {
	@Override
	public String getCommandName() {
		return "CO";
	}

	private String offset;

	final String getOffset() {
		return offset;
	}

	final void setOffset(String value) {
		offset = value;
	}

	@Override
	public int parse(String source) {
		// Unlike most of the other commands here, there is no length check, so the substring from
		// index 2 is stored whatever the input length.
		setOffset(StringUtils.substring(source, 2));
		return 0;
	}
	
	@Override
	public void execute(Context cxt) {
	}

	@Override 
	public String toString() {
		return StringUtils.format("{0}{1};", new Object[]{"CO", getOffset()});
	}
}

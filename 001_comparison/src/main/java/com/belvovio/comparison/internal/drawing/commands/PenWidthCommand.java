/*
 * Parses "PW" into a pen width and an optional cap index and passes both to the canvas pen-width
 * setter on execute. toString writes them back, omitting the cap when none was given.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.page.graphics.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class PenWidthCommand extends Value {
	/**
	 * -32769 is one below the lowest accepted value, -32768, and marks that no width was given;
	 * execute tests against it.
	 */
	private float width=-32769;

	@Override
	public String getCommandName() {
		return "PW";
	}

	public void setWidth(float width) {
		this.width = width;
	}

	/**
	 * -1 means no cap was given, so toString leaves it out.
	 */
	private int cap=-1;

	public void setCap(int cap) {
		this.cap = cap;
	}

	@Override
	public int parse(String source) {
		if (source.length() > 2) {
			// Tokens are split on comma, space or plus, so "PW0.35,2" gives width 0.35 and cap 2.
			TokenReader tkr = new TokenReader(StringUtils.substring(source, 2), ", +");
			width = FloatParser.parse(tkr.nextToken(), longFormat);
			if (tkr.hasMoreTokens()) {
				cap = NumberParser.parseInt(tkr.nextToken());
			}

			isTerminal = true;
		}

		return 0;
	}

	@Override
	public void execute(Context cxt) {
		// A width of -32768 or more is passed with false as the last argument. The default -32769
		// from a bare "PW;" is passed with true instead.
		if (width >= -32768f) {
			cxt.getCanvas().setPenWidth(width, cap, false);
		} else {
			cxt.getCanvas().setPenWidth(width, cap, true);
		}
	}

	@Override 
	public String toString() {
		TextBuilder sb = new TextBuilder("PW");
		if (isTerminal) {
			sb.appendString(formatNumber(width, null));
			if (cap > -1) {
				sb.appendChar(',');
				sb.appendInt(cap);
			}
		}

		sb.appendChar(';');
		return sb.toString();
	}
}

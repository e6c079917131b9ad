/*
 * Parses "PA" into a flat list of coordinates, switches the canvas to absolute mode and plots the
 * list. toString writes the values back comma-separated after "PA".
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.page.graphics.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class PolyPointsCommand extends Value {
	@Override
	public String getCommandName() {
		return "PA";
	}

	private float[] points;

	public float[] getPoints() {
		return points;
	}

	@Override
	public int parse(String source) {
		if (source.length() > 2) {
			TokenReader tkr = new TokenReader(StringUtils.substring(source, 2), ", +");
			// Each token, split on comma, space or plus, becomes one float. "PA10,20,30,40" yields
			// four values, which canvas.plot receives as one array.
			points = new float[tkr.countTokens()];
			int i = 0;
			while (tkr.hasMoreTokens()) {
				points[i++] = FloatParser.parse(tkr.nextToken(), longFormat);
			}
		}

		return 0;
	}

	@Override
	public void execute(Context cxt) {
		// Absolute mode is set even when no points were parsed, so a bare "PA;" still changes the
		// canvas mode.
		cxt.getCanvas().setRelativeMode(false);

		if (points != null) {
			cxt.getCanvas().plot(points);
		}
	}

	@Override 
	public String toString() {
		TextBuilder sb = new TextBuilder("PA");
		if (points != null) {
			float[] coll = getPoints();
			for (float point : coll) {
				sb.appendString(formatNumber(point, null));
				sb.appendChar(',');
			}

			// Drops the comma written after the last number.
			sb.remove(sb.length() - 1, 1);
		}

		sb.appendChar(';');
		return sb.toString();
	}
}

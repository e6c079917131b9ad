/*
 * Parses "PR" exactly as "PA" is parsed, into a flat float list. On execute it sets the canvas to
 * relative mode before plotting the list. toString rebuilds "PR" with comma-separated values.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.page.graphics.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class PolyPointsFillCommand extends Value {
	@Override
	public String getCommandName() {
		return "PR";
	}

	private float[] points;

	public float[] getPoints() {
		return points;
	}

	@Override
	public int parse(String source) {
		if (source.length() > 2) {
			TokenReader tkr = new TokenReader(StringUtils.substring(source, 2), ", +");
			// Tokens are split on comma, space or plus. "PR5,-5" gives the two values 5 and -5 in
			// one array.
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
		// Relative mode is set even without points, so a bare "PR;" still changes the canvas mode.
		cxt.getCanvas().setRelativeMode(true);

		if (points != null) {
			cxt.getCanvas().plot(points);
		}
	}

	@Override 
	public String toString() {
		TextBuilder sb = new TextBuilder("PR");
		if (getPoints() != null) {
			float[] ToList = getPoints();

			for (float point : ToList) {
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

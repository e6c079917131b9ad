/*
 * Parses a list of numbers from a command into a float array and applies them as the canvas dash
 * pattern. toString writes them back comma-separated, with a terminating semicolon.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.imaging.core.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class FloatArrayOperator extends Value {

    /**
     * Stays null until parse sees a command longer than two characters; getValues returns this
     * same array, not a copy.
     */
    float[] values;

    @Override
    public String getKeyword() {
        return "";
    }

	public float[] getValues() {
		return values;
	}

    @Override
    public int parse(String cmd) {
        if (cmd.length() > 2) {
            TokenReader tokens = new TokenReader(StringUtils.substring(cmd, 1), ", +");
            // The array is sized from the token count before reading, so each token fills one slot
            // in order.
            values = new float[tokens.countTokens()];
            int i = 0;
            while (tokens.hasMore()) {
                values[i++] = FloatParser.parseFloat(tokens.nextToken(), longFormat);
            }
        }
        return 0;
    }

    @Override
    public void apply(Context pclContext) {
        pclContext.getCanvas().setDashArray(false, values);
    }

	@Override
	public String toString() {
        TextBuilder sb = new TextBuilder("");
		if (values != null) {
            for (float value : getValues()) {
                // Each value is formatted through the inherited formatNumber and followed by a
                // comma.
                sb.appendString(formatNumber(value, null));
                sb.appendChar(',');
            }
			// Drops the comma written after the last value.
			sb.remove(sb.length() - 1, 1);
		}
		sb.appendChar(';');
		return sb.toString();
	}
}

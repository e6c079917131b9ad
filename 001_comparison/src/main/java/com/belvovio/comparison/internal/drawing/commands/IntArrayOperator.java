/*
 * Parses up to two integers from a command. apply does nothing, so the values only matter to
 * getValues and toString, which writes them comma-separated with a terminating semicolon.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.imaging.core.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class IntArrayOperator extends Value {

    int[] values;

    @Override
    public String getKeyword() {
        return "";
    }

	public int[] getValues() {
		return values;
	}

    @Override
    public int parse(String cmd) {
        if (cmd.length() > 2) {
            TokenReader tokens = new TokenReader(StringUtils.substring(cmd, 2), ", +");
            // Capped at two slots: with tokens 10, 20 and 30, the array holds 10 and 20, and the
            // third token is never read.
            values = new int[tokens.countTokens() > 2 ? 2 : tokens.countTokens()];
            int i = 0;
            while (tokens.hasMore()) {
                values[i++] = NumberParser.parseIntWithFormat(tokens.nextToken(), longFormat);
                // Stops after the second value so the loop never writes past the two-slot array.
                if (i > 1) {
                    break;
                }
            }
        }
        return 0;
    }

    @Override
    public void apply(Context pclContext) {
    }

	@Override
	public String toString() {
        TextBuilder sb = new TextBuilder("");
		if (values != null) {
            for (int value : getValues()) {
                sb.appendString(formatNumber(value, null));
                sb.appendChar(',');
            }
			// Removes the comma written after the last value.
			sb.remove(sb.length() - 1, 1);
		}
		sb.appendChar(';');

		return sb.toString();
	}
}

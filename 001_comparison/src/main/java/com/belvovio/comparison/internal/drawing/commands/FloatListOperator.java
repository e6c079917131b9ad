/*
 * Parses a level followed by optional numbers and applies them to the shared LineStyle. A bare
 * level sets a cap, a level with numbers sets dashes, and a command with no arguments resets the
 * style. isTerminal records whether arguments were seen and steers both apply and toString.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.c.a.cd.f.drawing.LineStyle;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.imaging.core.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class FloatListOperator extends Value {

    private int level = 0;
    private Float[] values;

    @Override
    public String getKeyword() {
        return "";
    }

    public void setLevel(int value) {
        level = value;
    }

    public void setValues(Float[] value) {
        values = value;
    }

    @Override
    public int parse(String cmd) {
        if (cmd.length() > 2) {
            TokenReader st = new TokenReader(StringUtils.substring(cmd, 2), ", +");
            // The first token is always read as the level; the remaining tokens, if any, become
            // the values.
            level = NumberParser.parseInt(st.nextToken());
            if (st.hasMore()) {
                values = new Float[st.countTokens()];
                int counter = 0;
                while (st.hasMore()) {
                    values[counter] = FloatParser.parseFloat(st.nextToken(), longFormat);
                    counter += 1;
                }
            }
            // Set only when the command had more than two characters, so a bare command makes
            // apply reset the line style.
            isTerminal = true;
        }
        return 0;
    }

    @Override
    public void apply(Context pclContext) {
        // Levels of 0 or outside -8 to 8 are ignored. For example, level 9 changes nothing, while
        // level 3 with no values sets the cap to 3.
        if (!isTerminal) {
            LineStyle.reset();
        } else if (level == 0 || level < -8 || level > 8) {
        } else if (values == null || values.length == 0) {
            LineStyle.setCap(level);
        } else {
            LineStyle.setDashes(level, values);
        }
    }

	@Override
	public String toString() {
        TextBuilder sb = new TextBuilder("");
		if (isTerminal) {
			// Example: level 3 with two values writes 3, then a comma before each formatted value,
			// then the semicolon.
			sb.appendInt(level);
			if (values != null) {
                for (int i = 0; i < values.length; i++) {
					sb.appendChar(',');
					// Each boxed value is unboxed here, so a null element would throw
					// NullPointerException.
					sb.appendString(formatNumber(values[i].floatValue(), null));
				}
			}
		}
		sb.appendChar(';');
		return sb.toString();
	}
}

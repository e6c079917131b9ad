/*
 * Reads a single digit from a command and uses it to switch the canvas line state on or off, then
 * resets the pattern.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class IndexOperator extends Value {

    /**
     * Stays -1 until parse succeeds; apply leaves the line state alone for any value other than 0
     * or 1.
     */
    int index = -1;

    @Override
    public String getKeyword() {
        return "";
    }

    @Override
    public int parse(String cmd) {
        if (cmd.length() > 2) {
            // Only the character at position 2 is read; for a command whose third character is 1,
            // the index becomes 1.
            index = NumberParser.parseInt(CharClassifier.normalizeChar(cmd.charAt(2)));
            isTerminal = true;
        }
        return 0;
    }

    @Override
    public void apply(Context pclContext) {
        if (index == 0) {
            pclContext.getCanvas().getLineState().setEnabled(false);
        } else if (index == 1) {
            pclContext.getCanvas().getLineState().setEnabled(true);
        }

        // Runs for every index, including the unparsed -1.
        pclContext.getCanvas().setPattern(0, -1, true);
    }

	@Override
	public String toString() {
		if (isTerminal) {
			return StringUtils.concat(new String[]{"", NumberParser.formatInt(index), ";"});
		} else {
			return StringUtils.concat(new String[]{"", ";"});
		}
	}
}

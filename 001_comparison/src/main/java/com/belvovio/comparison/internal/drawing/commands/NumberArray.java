/*
 * Parses up to two integers after NR and writes them back as a comma-separated list; apply does
 * nothing with them. Without arguments, values stays null and toString writes "NR;".
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.formats.imaging.printer.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.units.measure.TokenReader;

/**
 * The NR command: keeps up to two integer parameters.
 */
public class NumberArray extends Value {

    private int[] values;

    @Override
    public String getText() {
        return "NR";
    }

    @Override
    public int lookup(String lexema) {
        if (lexema.length() > "NR".length()) {
            TokenReader reader = new TokenReader(StringUtils.substring(lexema, "NR".length()), ", +");
            int i = 0;
            // The array is sized to the token count capped at two, and the loop breaks after the
            // second value, so "NR5,6,7" keeps 5 and 6 and drops 7.
            int arrayLength = (reader.countTokens() > 2) ? 2 : reader.countTokens();
            this.values = new int[arrayLength];
            while (reader.hasMoreTokens()) {
                // Values are parsed with the long-format setting.
                this.values[i++] = NumberParser.parseFormatted(reader.nextToken(), longFormat);
                if (i > 1) {
                    break;
                }
            }
        }
        return 0;
    }

    @Override
    public void apply(Context state) {
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder("NR");
        if (this.values != null) {
            // Every value is followed by a comma, and the last comma is then removed.
            for (int i : values) {
                sb.appendText(formatNumber(i, null));
                sb.appendChar(',');
            }
            //remove last comma
            sb.remove(sb.length() - 1, 1);
        }
        sb.appendChar(';');

        return sb.toString();
    }
}

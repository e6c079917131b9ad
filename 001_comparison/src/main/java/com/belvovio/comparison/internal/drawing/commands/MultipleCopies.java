/*
 * Parses up to two integers after MC and, when applied, sets the graphics state's raster operation
 * from them. The second value is used only when the first is neither 0 nor missing and the second
 * was given; every other case sets 0xFC.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.formats.imaging.printer.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.units.measure.TokenReader;

/**
 * The MC command: selects the raster operation, 0xFC unless a second value is given.
 */
public class MultipleCopies extends Value {

    private int first = -1;
    private int second = -1;

    @Override
    public String getText() {
        return "MC";
    }

    @Override
    public int lookup(String lexema) {
        if (lexema.length() > "MC".length()) {
            // Arguments are split on commas and spaces only, unlike most commands here, which also
            // split on plus signs.
            TokenReader reader = new TokenReader(StringUtils.substring(lexema, "MC".length()), ", ");
            first = NumberParser.parse(reader.nextToken());
            if (reader.hasMoreTokens()) {
                second = NumberParser.parse(reader.nextToken());
            }
            this.isTerminal = true;
        }
        return 0;
    }

    @Override
    public void apply(Context state) {
        // Traced through the branches, "MC", "MC0,136" and "MC1" all give 0xFC, while "MC1,136"
        // gives 136.
        if ((first == 0) || (first == -1)) {
            state.getGraphicsState().setRasterOperation(0xFC);
        } else if (second == -1) {
            state.getGraphicsState().setRasterOperation(0xFC);
        } else {
            state.getGraphicsState().setRasterOperation(second);
        }
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder("MC");
        if (this.isTerminal) {
            // Each value is written only if it was parsed, so "MC1" is written back without a
            // trailing comma.
            if (first != -1) {
                sb.appendInt(first);
            }
            if (second != -1) {
                sb.appendChar(',');
                sb.appendInt(second);
            }
        }
        sb.appendChar(';');
        return sb.toString();
    }
}

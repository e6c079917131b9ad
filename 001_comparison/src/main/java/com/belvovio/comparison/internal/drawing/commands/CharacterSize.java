/*
 * Parses the ES command's width and optional height from its lexeme and writes them back out; the
 * values have no effect on drawing state. A number is written only after lookup has parsed one,
 * since only lookup sets isTerminal.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.formats.imaging.printer.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.units.measure.TokenReader;

/**
 * Holds the character spacing values of the ES command.
 */
public class CharacterSize extends Value {

    /**
     * Both fields start at the same negative value, and toString compares height against it to
     * tell whether a height was given.
     */
    private float width = -32868f;
    private float height = -32868f;

    @Override
    public String getText() {
        return "ES";
    }

    public final void setWidth(float value) {
        this.width = value;
    }

    @Override
    public int lookup(String lexema) {
        if (lexema.length() > "ES".length()) {
            // The text after "ES" is split on commas, spaces and plus signs.
            TokenReader reader = new TokenReader(StringUtils.substring(lexema, "ES".length()), ", +");

            width = FloatParser.parse(reader.nextToken(), longFormat);
            // The height is optional, so "ES2" leaves height at its initial value and only the
            // width is written back.
            if (reader.hasMoreTokens()) {
                height = FloatParser.parse(reader.nextToken(), longFormat);
            }

            this.isTerminal = true;
        }
        return 0;
    }

    @Override
    public void apply(Context state) {
        // This command does not change the drawing state.
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder("ES");
        if (this.isTerminal) {
            sb.appendText(formatNumber(width, null));
            // Height is written only when it was parsed, so "ES2,3" is written back with a comma
            // while "ES2" gains none.
            if (height != -32868f) {
                sb.appendChar(',');
                sb.appendText(formatNumber(height, null));
            }
        }
        sb.appendChar(';');

        return sb.toString();
    }
}

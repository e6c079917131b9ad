/*
 * Command with mnemonic RR that parses two numbers into x and y and, when both were set, calls the
 * drawing state's drawRectangle with both flags true. toString writes RR, x, a comma, y and a
 * semicolon.
 */
package com.belvovio.comparison.internal.core.render.drawing.pcl.commands;

import com.belvovio.comparison.internal.core.render.drawing.pcl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class RectangleRelativeCommand extends Value {
    private float x;
    private float y;

    public RectangleRelativeCommand() {
        // Starting value for both coordinates; execute skips the draw unless both have been raised
        // above it.
        this.x = -1.07374182E9f;
        this.y = -1.07374182E9f;
    }

    @Override
    public String getMnemonic() {
        return "RR";
    }

    @Override
    public int parse(final String line) {
        // Parameters begin after the two-character mnemonic; a line of two characters or fewer
        // keeps the starting values.
        if (line.length() > 2) {
            final TokenReader str = new TokenReader(StringUtils.substring(line, 2), ", +");
            this.x = FloatParser.parse(str.nextToken(), longFormat);
            this.y = FloatParser.parse(str.nextToken(), longFormat);
        }
        return 0;
    }

    @Override
    public void execute(final Context context) {
        if (this.x > -1.07374182E9f && this.y > -1.07374182E9f) {
            // Both flags are true here; ER passes true, false, RA false, true and EA false, false.
            context.getState().drawRectangle(this.x, this.y, true, true);
        }
    }

    @Override
    public String toString() {
        final TextBuilder sb = new TextBuilder("RR");
        // The coordinates are printed even if never parsed, so an unparsed RR still shows the
        // starting value twice.
        sb.appendString(formatNumber(this.x, null));
        sb.appendChar(',');
        sb.appendString(formatNumber(this.y, null));
        sb.appendChar(';');
        return sb.toString();
    }
}

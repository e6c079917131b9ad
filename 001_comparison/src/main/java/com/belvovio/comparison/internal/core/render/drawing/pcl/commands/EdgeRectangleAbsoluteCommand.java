/*
 * Command with mnemonic EA that parses two numbers into x and y and, if both were set, calls the
 * drawing state's drawRectangle with both flags false. toString rebuilds the command text as EA
 * followed by x, a comma, y and a semicolon. ER, RA and RR share this layout and differ only in
 * mnemonic and the two flags.
 */
package com.belvovio.comparison.internal.core.render.drawing.pcl.commands;

import com.belvovio.comparison.internal.core.render.drawing.pcl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class EdgeRectangleAbsoluteCommand extends Value {
    private float x;
    private float y;
    
    public EdgeRectangleAbsoluteCommand() {
        // Starting value for x and y; execute treats anything not above it as unset.
        this.x = -1.07374182E9f;
        this.y = -1.07374182E9f;
    }
    
    @Override
    public String getMnemonic() {
        return "EA";
    }
    
    @Override
    public int parse(final String line) {
        // Skips the two leading characters; a line with nothing after them leaves both coordinates
        // unset, so execute becomes a no-op.
        if (line.length() > 2) {
            final TokenReader tr = new TokenReader(StringUtils.substring(line, 2), ", +");
            this.x = FloatParser.parse(tr.nextToken(), longFormat);
            this.y = FloatParser.parse(tr.nextToken(), longFormat);
        }
        return 0;
    }
    
    @Override
    public void execute(final Context context) {
        if (this.x > -1.07374182E9f && this.y > -1.07374182E9f) {
            // Flags false, false; ER passes true, false, RA false, true and RR true, true.
            context.getState().drawRectangle(this.x, this.y, false, false);
        }
    }
    
    @Override
    public String toString() {
        final TextBuilder sb = new TextBuilder("EA");
        sb.appendString(formatNumber(this.x, null));
        sb.appendChar(',');
        sb.appendString(formatNumber(this.y, null));
        sb.appendChar(';');
        return sb.toString();
    }
}

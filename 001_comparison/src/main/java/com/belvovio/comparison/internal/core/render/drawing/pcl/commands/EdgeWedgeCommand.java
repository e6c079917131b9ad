/*
 * Command with mnemonic EW that parses a radius, a start angle, a sweep angle and an optional
 * fourth number. It executes by asking the drawing state for a wedge with the final flag false.
 * toString writes the three required values and, when chordTolerance exceeds -1, the fourth one,
 * all separated by commas and ended with a semicolon.
 */
package com.belvovio.comparison.internal.core.render.drawing.pcl.commands;

import com.belvovio.comparison.internal.core.render.drawing.pcl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class EdgeWedgeCommand extends Value {
    private float radius;
    private float startAngle;
    private float sweepAngle;
    private float chordTolerance;
    
    public EdgeWedgeCommand() {
        // If parse never sees parameters, these values are used as they stand, because execute
        // passes them to drawWedge with no check, unlike the rectangle commands.
        this.radius = -32768.0f;
        this.startAngle = -32768.0f;
        this.sweepAngle = -361.0f;
        // chordTolerance defaults to 5, so toString still writes a fourth number when the line had
        // only three; a line with three values prints back with 5 as its fourth value.
        this.chordTolerance = 5.0f;
    }
    
    @Override
    public String getMnemonic() {
        return "EW";
    }
    
    @Override
    public int parse(final String line) {
        if (line.length() > 2) {
            final TokenReader tr = new TokenReader(StringUtils.substring(line, 2), ", +");
            this.radius = FloatParser.parse(tr.nextToken(), longFormat);
            this.startAngle = FloatParser.parse(tr.nextToken(), longFormat);
            this.sweepAngle = FloatParser.parse(tr.nextToken(), longFormat);
            // The fourth value is optional; radius and both angles are read unconditionally once
            // the line is longer than two characters.
            if (tr.hasMoreTokens()) {
                this.chordTolerance = FloatParser.parse(tr.nextToken(), longFormat);
            }
        }
        return 0;
    }
    
    @Override
    public void execute(final Context context) {
        context.getState().drawWedge(this.radius, this.startAngle, this.sweepAngle, false);
    }
    
    @Override
    public String toString() {
        final TextBuilder sb = new TextBuilder("EW");
        sb.appendString(formatNumber(this.radius, null));
        sb.appendChar(',');
        sb.appendString(formatNumber(this.startAngle, null));
        sb.appendChar(',');
        sb.appendString(formatNumber(this.sweepAngle, null));
        // Only a parsed tolerance of -1 or less is left out, since the default 5 passes this test.
        if (this.chordTolerance > -1.0f) {
            sb.appendChar(',');
            sb.appendString(formatNumber(this.chordTolerance, null));
        }
        sb.appendChar(';');
        return sb.toString();
    }
}

/*
 * Command with mnemonic D whose parameters are any number of values, stored in order and passed
 * together to the drawing state's applyValues with true. toString writes D, the values separated
 * by commas and a semicolon, or just D; when nothing was parsed.
 */
package com.belvovio.comparison.internal.core.render.drawing.pcl.commands;

import com.belvovio.comparison.internal.core.render.drawing.pcl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class Layer extends Value {
    /**
     * Stays null until parse sees a line longer than one character; getValues returns this array
     * itself, not a copy.
     */
    float[] values;
    
    @Override
    public String getMnemonic() {
        return "D";
    }
    
    public float[] getValues() {
        return this.values;
    }
    
    @Override
    public int parse(final String line) {
        if (line.length() > 1) {
            // The mnemonic is one character here, so parameters start at index 1.
            final TokenReader tr = new TokenReader(StringUtils.substring(line, 1), ", +");
            // Sized to the token count up front, so each token fills exactly one slot in order.
            this.values = new float[tr.countTokens()];
            int no = 0;
            while (tr.hasMoreTokens()) {
                this.values[no++] = FloatParser.parse(tr.nextToken(), longFormat);
            }
        }
        return 0;
    }
    
    @Override
    public void execute(final Context context) {
        // values is passed as it stands, including null when no parameters were parsed.
        context.getState().applyValues(true, this.values);
    }
    
    @Override
    public String toString() {
        final TextBuilder sb = new TextBuilder("D");
        // For D1,2 the loop writes each value followed by a comma, and the last comma is then
        // removed before the semicolon.
        if (this.values != null) {
            final float[] arr = this.getValues();
            for (final float v : arr) {
                sb.appendString(formatNumber(v, null));
                sb.appendChar(',');
            }
            // drop the trailing separator
            sb.remove(sb.length() - 1, 1);
        }
        sb.appendChar(';');
        return sb.toString();
    }
}

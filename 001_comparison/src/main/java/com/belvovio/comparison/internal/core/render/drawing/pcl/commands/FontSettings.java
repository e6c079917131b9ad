/*
 * Command with mnemonic FP that reads a single-digit pattern and executes by calling the drawing
 * state's drawPolygon with true and that pattern, where EP passes false and 0. setPattern lets
 * callers set the pattern without parsing; toString writes FP, the pattern and a semicolon.
 */
package com.belvovio.comparison.internal.core.render.drawing.pcl.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class FontSettings extends Value {
    private int pattern;
    
    public FontSettings() {
        this.reset();
    }
    
    /**
     * Pattern 0 is the value used when the line carries no parameter.
     */
    private void reset() {
        this.pattern = 0;
    }
    
    @Override
    public String getMnemonic() {
        return "FP";
    }
    
    public void setPattern(final int value) {
        this.pattern = value;
    }
    
    @Override
    public int parse(final String line) {
        if (line.length() > 2) {
            // Only the character at index 2 is read, so FP12 yields pattern 1 and the 2 is
            // ignored.
            this.pattern = NumberParser.parse(CharClassifier.asString(line.charAt(2)));
        }
        return 0;
    }
    
    @Override
    public void execute(final Context context) {
        context.getState().drawPolygon(true, this.pattern);
    }
    
    @Override
    public String toString() {
        return StringUtils.concat(new String[] { "FP", NumberParser.format(this.pattern), ";" });
    }
}

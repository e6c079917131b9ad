/*
 * Command with mnemonic SP that selects a pen number in the drawing state's pen set, defaulting to
 * pen 1. toString writes the pen only when parse found one.
 */
package com.belvovio.comparison.internal.core.render.drawing.pcl.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class MarkerD extends Value {
    int pen;
    
    public MarkerD() {
        // Pen 1 is selected when the line carries no number.
        this.pen = 1;
    }
    
    @Override
    public String getMnemonic() {
        return "SP";
    }
    
    public void setPen(final int value) {
        this.pen = value;
    }
    
    @Override
    public int parse(final String line) {
        if (line.length() > 2) {
            this.pen = NumberParser.parse(StringUtils.substring(line, 2));
            // Set only when a number was parsed; setPen alone does not set it.
            isTerminal = true;
        }
        return 0;
    }
    
    @Override
    public void execute(final Context context) {
        context.getState().getPens().selectPen(this.pen);
    }
    
    @Override
    public String toString() {
        // SP3 prints back as SP3;, while a bare SP, or a pen given only through setPen, prints as
        // SP;.
        if (isTerminal) {
            return StringUtils.concat(new String[] { "SP", NumberParser.format(this.pen), ";" });
        }
        return StringUtils.concat(new String[] { "SP", ";" });
    }
}

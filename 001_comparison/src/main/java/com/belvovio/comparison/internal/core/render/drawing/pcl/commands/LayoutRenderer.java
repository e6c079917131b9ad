/*
 * Command with mnemonic FT that holds a type, a spacing and an angle, read from its line or set
 * through the setters, and applies them through the drawing state's setFillType. The type is the
 * first and required parameter; spacing and angle are optional and keep their constructor values
 * when absent. isTerminal, set by parse, decides whether toString writes any parameters at all.
 */
package com.belvovio.comparison.internal.core.render.drawing.pcl.commands;

import com.belvovio.comparison.internal.core.render.drawing.pcl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class LayoutRenderer extends Value {
    private int type;
    float spacing;
    float angle;
    
    public LayoutRenderer() {
        this.type = 0;
        // A spacing of -1 is not written by toString, which only writes spacings above -1.
        this.spacing = -1.0f;
        // -32769 marks an angle that was not given
        this.angle = -32769.0f;
    }
    
    @Override
    public String getMnemonic() {
        return "FT";
    }
    
    public void setType(final int value) {
        this.type = value;
    }
    
    public void setSpacing(final float value) {
        this.spacing = value;
    }
    
    public void setAngle(final float value) {
        this.angle = value;
    }
    
    @Override
    public int parse(final String line) {
        if (line.length() > 2) {
            final TokenReader tr = new TokenReader(StringUtils.substring(line, 2), ", +");
            // The first token is taken without a hasMoreTokens check and read as an integer.
            this.type = NumberParser.parse(tr.nextToken());
            if (tr.hasMoreTokens()) {
                this.spacing = FloatParser.parse(tr.nextToken(), longFormat);
            }
            if (tr.hasMoreTokens()) {
                this.angle = FloatParser.parse(tr.nextToken(), longFormat);
            }
            // Marks that parameters were parsed; values given only through the setters are not
            // written by toString unless this was set.
            isTerminal = true;
        }
        return 0;
    }
    
    @Override
    public void execute(final Context context) {
        float ang = this.angle;
        // The constructor's -32769, or any value at or below -32768, is replaced by 0 before
        // reaching setFillType; spacing is passed unchanged, even -1.
        if (this.angle <= -32768.0f) {
            ang = 0.0f;
        }
        context.getState().setFillType(this.type, this.spacing, ang);
    }
    
    @Override
    public String toString() {
        final TextBuilder sb = new TextBuilder("FT");
        // For FT3,4 the output holds type 3 and the spacing but no angle, because the angle kept
        // -32769; FT alone prints back as FT;.
        if (isTerminal) {
            sb.appendInt(this.type);
            if (this.spacing > -1.0f) {
                sb.appendChar(',');
                sb.appendString(formatNumber(this.spacing, null));
            }
            if (this.angle > -32768.0f) {
                sb.appendChar(',');
                sb.appendString(formatNumber(this.angle, null));
            }
        }
        sb.appendChar(';');
        return sb.toString();
    }
}

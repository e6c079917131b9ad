/*
 * Command with mnemonic CR that reads up to six numbers and, on execution, sets the drawing
 * state's colour range: red minimum and maximum, then green, then blue. Each value that was not
 * given, or lies outside -32768 to 32768, is replaced by 0 for a minimum or 255 for a maximum.
 * toString writes back only the values at or above -32768, comma-separated and followed by a
 * semicolon.
 */
package com.belvovio.comparison.internal.core.render.drawing.pcl.commands;

import com.belvovio.comparison.internal.core.render.drawing.pcl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class MarkupNode extends Value {
    float first;
    float second;
    float third;
    float fourth;
    float fifth;
    float sixth;
    
    public MarkupNode() {
        // -32769 marks a value that was not given
        this.first = -32769.0f;
        this.second = -32769.0f;
        this.third = -32769.0f;
        this.fourth = -32769.0f;
        this.fifth = -32769.0f;
        this.sixth = -32769.0f;
    }
    
    @Override
    public String getMnemonic() {
        return "CR";
    }
    
    @Override
    public int parse(final String line) {
        if (line.length() > 2) {
            // The delimiter string here is ", " rather than the ", +" that the other commands
            // pass.
            final TokenReader tr = new TokenReader(StringUtils.substring(line, 2), ", ");
            // Values are filled strictly in order, so CR0,100 sets the red pair and leaves the
            // other four at -32769.
            if (tr.hasMoreTokens()) {
                this.first = FloatParser.parse(tr.nextToken(), longFormat);
            }
            if (tr.hasMoreTokens()) {
                this.second = FloatParser.parse(tr.nextToken(), longFormat);
            }
            if (tr.hasMoreTokens()) {
                this.third = FloatParser.parse(tr.nextToken(), longFormat);
            }
            if (tr.hasMoreTokens()) {
                this.fourth = FloatParser.parse(tr.nextToken(), longFormat);
            }
            if (tr.hasMoreTokens()) {
                this.fifth = FloatParser.parse(tr.nextToken(), longFormat);
            }
            if (tr.hasMoreTokens()) {
                this.sixth = FloatParser.parse(tr.nextToken(), longFormat);
            }
        }
        return 0;
    }
    
    @Override
    public void execute(final Context context) {
        // Both bounds are inclusive; the constructor's -32769 fails this test, and so does
        // anything above 32768.
        if (this.first >= -32768.0f && this.first <= 32768.0f) {
            context.getState().getColorRange().setRedMin(this.first);
        }
        else {
            // Minimums fall back to 0 and maximums to 255, so a bare CR sets every channel's range
            // to 0 through 255.
            context.getState().getColorRange().setRedMin(0.0f);
        }
        if (this.second >= -32768.0f && this.second <= 32768.0f) {
            context.getState().getColorRange().setRedMax(this.second);
        }
        else {
            context.getState().getColorRange().setRedMax(255.0f);
        }
        if (this.third >= -32768.0f && this.third <= 32768.0f) {
            context.getState().getColorRange().setGreenMin(this.third);
        }
        else {
            context.getState().getColorRange().setGreenMin(0.0f);
        }
        if (this.fourth >= -32768.0f && this.fourth <= 32768.0f) {
            context.getState().getColorRange().setGreenMax(this.fourth);
        }
        else {
            context.getState().getColorRange().setGreenMax(255.0f);
        }
        if (this.fifth >= -32768.0f && this.fifth <= 32768.0f) {
            context.getState().getColorRange().setBlueMin(this.fifth);
        }
        else {
            context.getState().getColorRange().setBlueMin(0.0f);
        }
        if (this.sixth >= -32768.0f && this.sixth <= 32768.0f) {
            context.getState().getColorRange().setBlueMax(this.sixth);
        }
        else {
            context.getState().getColorRange().setBlueMax(255.0f);
        }
    }
    
    @Override
    public String toString() {
        final TextBuilder sb = new TextBuilder("CR");
        // Unlike execute, this has no upper bound, so a value above 32768 is printed even though
        // execute replaced it with a default; appendFloat is used here rather than formatNumber.
        if (this.first >= -32768.0f) {
            sb.appendFloat(this.first);
        }
        // Every value after the first is prefixed by a comma; for CR0,100 the output is CR, 0, a
        // comma, 100 and a semicolon.
        if (this.second >= -32768.0f) {
            sb.appendChar(',');
            sb.appendFloat(this.second);
        }
        if (this.third >= -32768.0f) {
            sb.appendChar(',');
            sb.appendFloat(this.third);
        }
        if (this.fourth >= -32768.0f) {
            sb.appendChar(',');
            sb.appendFloat(this.fourth);
        }
        if (this.fifth >= -32768.0f) {
            sb.appendChar(',');
            sb.appendFloat(this.fifth);
        }
        if (this.sixth >= -32768.0f) {
            sb.appendChar(',');
            sb.appendFloat(this.sixth);
        }
        sb.appendChar(';');
        return sb.toString();
    }
}

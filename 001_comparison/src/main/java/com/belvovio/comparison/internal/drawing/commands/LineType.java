/*
 * Parses the LT command's line type, optional pattern length and optional mode, and sets them on
 * the graphics state's line style, creating the style when none exists. A bare LT clears the line
 * style. The -1 defaults mark an optional value as not given, for both apply and toString.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.formats.imaging.printer.hpgl.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.LineStyle;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.formats.imaging.printer.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.units.measure.TokenReader;

/**
 * Defines the line dash pattern.
 */
public class LineType extends Value {

    private int type;
    private float patternLength = -1f;
    private int pattern = -1;

    public LineType() {
    }

    @Override
    public String getText() {
        return "LT";
    }

    public void setType(int value) {
        this.type = value;
    }

    public void setPatternLength(float value) {
        this.patternLength = value;
    }

    public void setPattern(int value) {
        this.pattern = value;
    }

    @Override
    public int lookup(String lexema) {
        if (lexema.length() > "LT".length()) {
            TokenReader reader = new TokenReader(StringUtils.substring(lexema, "LT".length()), ", +");

            // The type is required whenever arguments follow "LT"; the other two values are read
            // in order, and only if present.
            type = NumberParser.parse(reader.nextToken());
            if (reader.hasMoreTokens()) {
                patternLength = FloatParser.parse(reader.nextToken(), longFormat);
            }
            if (reader.hasMoreTokens()) {
                pattern = NumberParser.parse(reader.nextToken());
                // Only 0 and 1 are accepted as the third value. Anything else throws
                // ArgumentException2 before the command is marked terminal.
                if ((pattern < 0) || (pattern > 1)) {
                    throw new ArgumentException2();
                }
            }
            this.isTerminal = true;
        }
        return 0;
    }

    @Override
    public void apply(Context state) {
        if (!this.isTerminal) {
            state.getGraphicsState().setLineStyle((LineStyle) null);
        } else {
            if (state.getGraphicsState().getLineStyle() == null) {
                // An existing style is updated in place, so its other settings remain; a new style
                // starts from the type alone.
                LineStyle style = new LineStyle(type);
                state.getGraphicsState().setLineStyle(style);
            } else {
                state.getGraphicsState().getLineStyle().setType(type);
            }
            // A non-positive pattern length leaves the style's current length unchanged.
            if (patternLength > 0f) {
                state.getGraphicsState().getLineStyle().setPatternLength(patternLength);
            }
            if (pattern > -1) {
                // Mode 0 turns pattern mode on and mode 1 turns it off.
                boolean val = (pattern == 0);
                state.getGraphicsState().getLineStyle().setPatternMode(val);
            }
        }
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder("LT");
        if (this.isTerminal) {
            sb.appendInt(type);
            // A pattern length of 0 is written even though apply ignores it, so "LT1,0" is written
            // back unchanged.
            if (patternLength > -1f) {
                sb.appendChar(',');
                sb.appendText(formatNumber(patternLength, null));
            }
            if (pattern > -1) {
                sb.appendChar(',');
                sb.appendInt(pattern);
            }
        }
        sb.appendChar(';');
        return sb.toString();
    }
}

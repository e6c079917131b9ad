/*
 * Parses the LA command as key/value pairs, with key 1 for type, 2 for pattern and 3 for length,
 * and applies them to the line attributes of the graphics state. A bare LA resets those
 * attributes. Otherwise type and pattern are shifted to zero-based values and the length is
 * clamped before being stored. toString rebuilds the pairs and writes only keys whose values are
 * positive.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.formats.imaging.printer.hpgl.math.MathHelper;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.formats.imaging.printer.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.units.measure.TokenReader;

/**
 * Defines the attributes of the line.
 */
public class LineAttributes extends Value {

    /**
     * toString omits any of these left at 0, and apply ignores a type or pattern of 0.
     */
    private int type = 0;
    private int pattern = 0;
    private float length = 0f;

    public LineAttributes() {
    }

    @Override
    public String getText() {
        return "LA";
    }

    public void setType(int value) {
        this.type = value;
    }

    public void setPattern(int value) {
        this.pattern = value;
    }

    public void setLength(float value) {
        this.length = value;
    }

    @Override
    public int lookup(String lexema) {
        if (lexema.length() > "LA".length()) {
            TokenReader reader = new TokenReader(StringUtils.substring(lexema, "LA".length()), ", +");
            // Tokens are consumed two at a time as a key followed by its value, so "LA1,2,3,5"
            // sets type 2 and length 5.
            while (reader.hasMoreTokens()) {
                setAttribute(NumberParser.parse(reader.nextToken()), FloatParser.parse(reader.nextToken(), longFormat));
            }
            this.isTerminal = true;
        }
        return 0;
    }

    @Override
    public void apply(Context state) {
        if (!this.isTerminal) {
            state.getGraphicsState().getLineAttributes().reset();
        } else {
            // Types 1 to 4 become 0 to 3, but only while colour is enabled; otherwise type 0 is
            // stored. Values outside 1 to 4 leave the current type untouched.
            if ((type >= 1) && (type <= 4)) {
                int value = type - 1;
                if (state.getGraphicsState().getColorState().isEnabled()) {
                    state.getGraphicsState().getLineAttributes().setType(value);
                } else {
                    state.getGraphicsState().getLineAttributes().setType(0);
                }
            }
            // Patterns 1 to 6 are mapped to 0 to 5 under the same colour rule, and other values
            // leave the current pattern as it is.
            if ((pattern >= 1) && (pattern <= 6)) {
                int patternValue = pattern - 1;

                if (state.getGraphicsState().getColorState().isEnabled()) {
                    state.getGraphicsState().getLineAttributes().setPattern(patternValue);
                } else {
                    state.getGraphicsState().getLineAttributes().setPattern(0);
                }
            }
            // Lengths above 32767 are ignored. Smaller ones, including the default 0, are raised
            // to at least 1, and that raise is written back into the field, so a later toString
            // includes key 3.
            if (length <= 32767f) {
                if (length < 1f) {
                    length = 1f;
                }
                state.getGraphicsState().getLineAttributes().setLength(length);
            }
        }

    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder("LA");
        if (this.isTerminal) {
            // Each pair is written as its key, a comma and its value, with a comma between pairs;
            // type 2 with pattern and length 0 gives "LA1,2;".
            if (type > 0) {
                sb.appendInt(1);
                sb.appendChar(',');
                sb.appendInt(type);
            }
            if (pattern > 0) {
                if (type > 0) {
                    sb.appendChar(',');
                }
                sb.appendInt(2);
                sb.appendChar(',');
                sb.appendInt(pattern);
            }
            if (length > 0) {
                if ((type > 0) || (pattern > 0)) {
                    sb.appendChar(',');
                }
                sb.appendInt(3);
                sb.appendChar(',');
                sb.appendText(formatNumber(length, null));
            }
        }
        sb.appendChar(';');
        return sb.toString();
    }

    /**
     * Unknown keys are ignored, and the float value is converted to an int for type and pattern.
     */
    private void setAttribute(int key, float value) {
        switch (key) {
            case 1:
                type = MathHelper.toInt(value);
                break;
            case 2:
                pattern = MathHelper.toInt(value);
                break;
            case 3:
                this.length = value;
                break;
        }
    }
}

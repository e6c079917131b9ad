/*
 * Parses the PC command's pen number and its red, green and blue values. Depending on which values
 * were given, it assigns that colour to the pen, gives the pen its colour from a default palette,
 * or replaces the whole palette. A value of -1 marks a missing one. The default palette is picked
 * by the size of the current colour buffer, and that choice drives both the single-pen case and
 * the replacement case.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.graphics.model.Color2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.GraphicsObject;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.BlackWhitePalette;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.EightColorPalette2;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.FourColorPalette;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.formats.imaging.printer.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.units.measure.TokenReader;

/**
 * Assigns a color to a pen.
 */
public class PenColor extends Value {

    /**
     * Zero counts as a given value; only -1 means missing.
     */
    int pen = -1;
    float red = -1f;
    float green = -1f;
    float blue = -1f;

    @Override
    public String getText() {
        return "PC";
    }

    public void setPen(int value) {
        this.pen = value;
    }

    public void setRed(float value) {
        this.red = value;
    }

    public void setGreen(float value) {
        this.green = value;
    }

    public void setBlue(float value) {
        this.blue = value;
    }

    @Override
    public int lookup(String lexema) {
        if (lexema.length() > "PC".length()) {
            // Values are read in the order pen, red, green, blue, so fewer tokens leave the later
            // ones at -1. The split is on commas and spaces only.
            TokenReader reader = new TokenReader(StringUtils.substring(lexema, "PC".length()), ", ");
            if (reader.hasMoreTokens()) {
                pen = NumberParser.parse(reader.nextToken());
            }
            if (reader.hasMoreTokens()) {
                red = FloatParser.parse(reader.nextToken(), longFormat);
            }
            if (reader.hasMoreTokens()) {
                green = FloatParser.parse(reader.nextToken(), longFormat);
            }
            if (reader.hasMoreTokens()) {
                blue = FloatParser.parse(reader.nextToken(), longFormat);
            }
        }
        return 0;
    }

    @Override
    public void apply(Context state) {
        // With all four values, red, green and blue are stored in the render settings and then the
        // pen is passed to addSample.
        if ((pen > -1) && (red > -1f) && (green > -1f) && (blue > -1f)) {
            state.getGraphicsState().getRenderSettings().setValue1(red);
            state.getGraphicsState().getRenderSettings().setValue2(green);
            state.getGraphicsState().getRenderSettings().setValue3(blue);
            state.getGraphicsState().getRenderSettings().addSample(pen);
        } else if (pen > -1) {
            GraphicsObject buffer = null;
            // A 2-entry buffer selects the black-and-white palette, 4 entries the four-colour
            // palette, and any other size the eight-colour palette. For example, a pen given alone
            // with a 4-entry buffer takes its colour from FourColorPalette.
            int colorBufLen = state.getGraphicsState().getRenderSettings().getColorBuffer().getSize();
            switch (colorBufLen) {
                case 2:
                    buffer = new BlackWhitePalette();
                    break;
                case 4:
                    buffer = new FourColorPalette();
                    break;
                default:
                    buffer = new EightColorPalette2();
                    break;
            }
            Color2 color = buffer.getColor(pen);
            // If the default palette has no colour for this pen, nothing is changed.
            if (color != null) {
                state.getGraphicsState().getRenderSettings().setValue1(color.getRed());
                state.getGraphicsState().getRenderSettings().setValue2(color.getGreen());
                state.getGraphicsState().getRenderSettings().setValue3(color.getBlue());
                state.getGraphicsState().getRenderSettings().addSample(pen);
            }
        } else {

            // With no pen at all, a new default palette of the same size class replaces both the
            // render settings' colour buffer and the colour state's palette.
            GraphicsObject buffer = null;
            switch (state.getGraphicsState().getRenderSettings().getColorBuffer().getSize()) {
                case 2:
                    buffer = new BlackWhitePalette();
                    break;
                case 4:
                    buffer = new FourColorPalette();
                    break;
                default:
                    buffer = new EightColorPalette2();
                    break;
            }

            state.getGraphicsState().getRenderSettings().setColorBuffer(buffer);
            state.getGraphicsState().getColorState().setPalette(buffer);
        }
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder("PC");
        // Only values that were given are written, each colour preceded by a comma, in the order
        // pen, red, green, blue.
        if (pen > -1) {
            sb.appendInt(pen);
        }
        if (red > -1f) {
            sb.appendChar(',');
            sb.appendFloat(red);
        }
        if (green > -1f) {
            sb.appendChar(',');
            sb.appendFloat(green);
        }
        if (blue > -1f) {
            sb.appendChar(',');
            sb.appendFloat(blue);
        }
        sb.appendChar(';');
        return sb.toString();
    }
}

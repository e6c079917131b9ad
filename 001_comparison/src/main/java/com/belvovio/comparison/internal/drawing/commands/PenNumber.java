/*
 * Parses the NP pen count and builds a new palette, which replaces both the render settings'
 * colour buffer and the colour state's palette. With a count, the palette is created from the
 * clamped count and from the settings' minimum and maximum for each channel. Without one, it is
 * created from the render settings alone.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.GraphicsObject;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.PclImageDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.RenderSettings;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

/**
 * Sets the number of pens of the palette.
 */
public class PenNumber extends Value {

    int pen = -1;

    /**
     * Largest number of pens the NP command allows.
     */
    private static final int MAX_PENS = 32768;

    public PenNumber() {
    }

    @Override
    public String getText() {
        return "NP";
    }

    public void setPen(int value) {
        this.pen = value;
    }

    @Override
    public int lookup(String lexema) {
        if (lexema.length() > 2) {
            // Everything after the two command letters is parsed as a single number.
            pen = NumberParser.parse(StringUtils.substring(lexema, 2));
        }
        return 0;
    }

    @Override
    public void apply(Context state) {
        RenderSettings settings = state.getGraphicsState().getRenderSettings();
        if (pen > -1) {
            // The count is clamped to the range 2 to MAX_PENS, so "NP1" builds a 2-pen palette and
            // "NP40000" one of 32768 pens; the pen field keeps the parsed value.
            int halfToneBufferLength = pen;
            if (pen < 2) {
                halfToneBufferLength = 2;
            } else if (pen > MAX_PENS) {
                halfToneBufferLength = MAX_PENS;
            }
            GraphicsObject palette = PclImageDecoder.createPalette(halfToneBufferLength, settings.getMinChannel1(), settings.getMaxChannel1(), settings.getMinChannel2(), settings.getMaxChannel2(), settings.getMinChannel3(), settings.getMaxChannel3());
            settings.setColorBuffer(palette);
            state.getGraphicsState().getColorState().setPalette(palette);
        } else {
            GraphicsObject palette = PclImageDecoder.createPaletteFor(settings);
            settings.setColorBuffer(palette);
            state.getGraphicsState().getColorState().setPalette(palette);
        }
    }

    @Override
    public String toString() {
        if (pen > -1) {
            // The parsed count is written unclamped, so "NP1" stays "NP1;".
            return StringUtils.concat(new String[]{"NP", NumberParser.toText(pen), ";"});
        } else {
            return StringUtils.concat(new String[]{"NP", ";"});
        }
    }
}

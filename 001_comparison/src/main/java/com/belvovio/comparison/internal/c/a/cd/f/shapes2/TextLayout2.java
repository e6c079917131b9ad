/*
 * A base for text-wrapping strategies that share one measuring routine. The constructor makes a
 * Graphics over a 1x1 bitmap that is used only to measure strings. measureWithFont converts a
 * Font2 to a native font and measures with it, and subclasses build wrapText on these
 * measurements.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shapes2;

import com.belvovio.comparison.internal.c.a.cd.f.drawing.ArcRecordData;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Bitmap;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.render.commands.CadColor;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Graphics;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.StringFormat;
import com.belvovio.comparison.internal.c.a.cd.f.fonts.Font2;
import com.belvovio.comparison.internal.c.a.cd.f.rendering.StyleNode;
import com.belvovio.comparison.internal.c.a.cd.f.rendering.TopologyRasterizer;

public abstract class TextLayout2 {
    /**
     * Held per instance, so every measure call on this layout uses the same Graphics; the
     * rendering hints are set again on each call.
     */
    private final Graphics renderer;

    protected TextLayout2() {
        renderer = Graphics.fromImage(new Bitmap(1, 1));
        renderer.clear(CadColor.getDefault());
    }

    public abstract String wrapText(TextShape s, float maxWidth);

    public Border measure(String text, ArcRecordData font) {
        renderer.setTextRenderingHint(3);
        renderer.setSmoothingMode(4);
        return renderer.measureString(text, font, 1000, StringFormat.getGenericTypographic());
    }

    public Border measureWithFont(String text, Font2 font) {
        // The loader lives only for this call; the finally block disposes it whether the
        // conversion or the measurement returns or throws.
        StyleNode fontLoader = new StyleNode();
        try {
            return measure(text, TopologyRasterizer.toNativeFont(font, fontLoader));
        }

        finally {
            fontLoader.dispose();
        }
    }
}

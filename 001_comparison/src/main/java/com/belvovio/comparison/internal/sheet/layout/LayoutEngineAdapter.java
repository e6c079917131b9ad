/*
 * Implements LayoutHost by passing quality, render mode and every text measurement to a
 * LayoutEngine created over a 1 by 1 LayoutSurface. Bounds and emptiness are asked of the options
 * object, which gets the engine as argument, and font height comes from the font itself. Both
 * native objects are held until dispose, which must come after all other calls because those use
 * the engine field directly.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.BoundsRect;
import com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.FontSpec;
import com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.LayoutEngine;
import com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.LayoutOptions;
import com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.LayoutSurface;
import com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.TextAlignment;
import com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.TextBounds;
import com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.TextFormat;
import com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.drawing2d.RenderMode;

class LayoutEngineAdapter implements LayoutHost {
    private LayoutEngine engine;
    /**
     * Kept so that dispose can release it after the engine that was created on it.
     */
    private LayoutSurface layoutSurface;

    public LayoutEngineAdapter() {
        // The surface must exist first because the engine is created from it.
        this.layoutSurface = new LayoutSurface(1, 1);
        this.engine = LayoutEngine.create(this.layoutSurface);
    }

    @Override
    public void setQuality(int quality) {
        this.engine.setQuality(quality);
    }

    @Override
    public void setMode(RenderMode mode) {
        this.engine.setMode(mode);
    }

    @Override
    public BoundsRect getBounds(LayoutOptions options) {
        return options.getBounds(this.engine);
    }

    @Override
    public boolean isEmpty(LayoutOptions options) {
        return options.isEmpty(this.engine);
    }

    @Override
    public float getFontHeight(FontSpec fontObj) {
        // Answered by the font alone, without the engine.
        return fontObj.getHeight();
    }

    @Override
    public TextBounds measure(String text, FontSpec fontObj) {
        return this.engine.measure(text, fontObj);
    }

    @Override
    public TextBounds measure(String text, FontSpec fontObj, TextFormat fmt, TextAlignment align) {
        return this.engine.measure(text, fontObj, fmt, align);
    }

    @Override
    public TextBounds measure(String text, FontSpec fontObj, TextBounds bounds, TextAlignment align) {
        return this.engine.measure(text, fontObj, bounds, align);
    }

    @Override
    public TextBounds measure(String text, FontSpec fontObj, int maxWidth, TextAlignment align) {
        return this.engine.measure(text, fontObj, maxWidth, align);
    }

    @Override
    public void dispose() {
        if (this.engine != null) {
            this.engine.dispose();
            this.engine = null;
        }
        if (this.layoutSurface != null) {
            this.layoutSurface.dispose();
            this.layoutSurface = null;
        }
    }
}

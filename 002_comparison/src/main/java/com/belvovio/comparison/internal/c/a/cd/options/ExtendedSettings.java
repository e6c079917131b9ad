/*
 * Draw context holding read-only rendering settings: layer count, visibility, color mode,
 * antialiasing, transparency, maximum size, scale and margin. The constructor sets the defaults,
 * and the class reports format identifier 0x4000.
 */
package com.belvovio.comparison.internal.c.a.cd.options;

import com.belvovio.comparison.internal.cadcore.DrawContext;

public class ExtendedSettings extends DrawContext {

    public final int getLayerCount() {
        return layerCount;
    }

    private int layerCount;

    public final boolean isVisible() {
        return visible;
    }

    private boolean visible;

    public final com.belvovio.comparison.internal.cadcore.options.modes.ColorMode getColorMode() {
        return colorMode;
    }

    private com.belvovio.comparison.internal.cadcore.options.modes.ColorMode colorMode;

    public final boolean isAntialiased() {
        return antialiased;
    }

    private boolean antialiased;

    public final boolean isTransparent() {
        return transparent;
    }

    private boolean transparent;

    public final float getMaxSize() {
        return maxSize;
    }

    private float maxSize;

    public final float getScale() {
        return scale;
    }

    private float scale;

    public final float getMargin() {
        return margin;
    }

    private float margin;

    /**
     * The defaults are one layer, visible, antialiased, not transparent, a maximum size of 2500, a
     * scale of 1 and a margin of 0.25.
     */
    public ExtendedSettings() {
        layerCount = 1;
        visible = true;
        antialiased = true;
        transparent = false;
        maxSize = 2500;
        scale = 1.0f;
        margin = 0.25f;
    }


    public long getFormatId() {
        return 0x4000;
    }
}

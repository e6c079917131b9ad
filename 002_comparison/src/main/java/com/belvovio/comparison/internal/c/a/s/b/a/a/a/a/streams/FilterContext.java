/*
 * Abstract holder for a palette and processing options. Both start null, and the setters store any
 * value, including null, without checks.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams;

import com.belvovio.comparison.internal.vendor.ported.runtime.system.drawing.imaging.raster.common.streams.interfaces.ColorPalette;

public abstract class FilterContext {
    private ColorPalette palette;
    private ProcessingOptions options;

    protected FilterContext() {
    }

    public ColorPalette getPalette() {
        return palette;
    }

    public void setPalette(ColorPalette value) {
        palette = value;
    }

    public ProcessingOptions getOptions() {
        return options;
    }

    public void setOptions(ProcessingOptions value) {
        options = value;
    }

}

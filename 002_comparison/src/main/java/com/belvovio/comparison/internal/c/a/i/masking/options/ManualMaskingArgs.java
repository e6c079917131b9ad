package com.belvovio.comparison.internal.c.a.i.masking.options;

import com.belvovio.comparison.internal.c.a.i.GraphicsPath;

/**
 * Options for segmentation by mask
 * Mask area: everything what is inside is foreground, and outside is background.
 */
public class ManualMaskingArgs implements IMaskingArgs {
    /**
     * Mask graphic path.
     */
    private GraphicsPath mask;

    /**
     * Returns the stored path itself. It is null until a mask is set.
     */
    public final GraphicsPath getMask() {
        return mask;
    }

    public final void setMask(GraphicsPath value) {
        mask = value;
    }
}

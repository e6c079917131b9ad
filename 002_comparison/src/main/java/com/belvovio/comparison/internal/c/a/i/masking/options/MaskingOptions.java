package com.belvovio.comparison.internal.c.a.i.masking.options;

import com.belvovio.comparison.internal.c.a.i.Color;
import com.belvovio.comparison.internal.c.a.i.ImageOptionsBase;
import com.belvovio.comparison.internal.c.a.i.Rectangle;

// Options to configure segmentation of a whole RasterImage.
public class MaskingOptions {
    /**
     * Holds a SegmentationMethod value as a plain int. The default 0 is Manual.
     */
    private int method;

    // Gets or sets a method which is used to decompose the image.
    public final int getMethod() {
        return method;
    }

    public final void setMethod(int value) {
        method = value;
    }

    /**
     * AutoMaskingGraphCutOptions.buildArgs replaces this with a new instance.
     */
    private IMaskingArgs args;

    // Gets or sets arguments that used by SegmentationMethod.
    public final IMaskingArgs getArgs() {
        return args;
    }

    public final void setArgs(IMaskingArgs value) {
        args = value;
    }

    private ImageOptionsBase exportOptions;

    // Gets or sets a value indicating special options of resulting image format
    public final ImageOptionsBase getExportOptions() {
        return exportOptions;
    }

    public final void setExportOptions(ImageOptionsBase value) {
        exportOptions = value;
    }

    /**
     * Starts empty. The field is final and the setter copies into it, so the getter always returns
     * the same object.
     */
    private final Rectangle maskingArea = Rectangle.getEmpty();

    // Gets or sets a rectangular area representing area where to decompose.
    public final Rectangle getMaskingArea() {
        return maskingArea;
    }

    public final void setMaskingArea(Rectangle value) {
        value.CloneTo(maskingArea);
    }

    private boolean decompose;

    // Gets or sets a value indicating whether to return results for both foreground and background.
    public final boolean getDecompose() {
        return decompose;
    }

    public final void setDecompose(boolean value) {
        decompose = value;
    }

    /**
     * Starts transparent. Like maskingArea, it is final and the setter copies into it.
     */
    private final Color backgroundReplacementColor = Color.getTransparent();

    // Gets or sets a value indicating color which is used to substitute the background.
    // Transparent color is used by default.
    public final Color getBackgroundReplacementColor() {
        return backgroundReplacementColor;
    }

    public final void setBackgroundReplacementColor(Color value) {
        value.CloneTo(backgroundReplacementColor);
    }
}

/*
 * Image save options extended with paging indexes, enable and selection flags, and four style
 * objects. copy produces a new settings object with the same values. toRenderOptions turns the
 * settings into a LayerSet for a given Context, wrapping the style objects in a ShapeDispatcher.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.vendor.libs.document.core.options.LayerSet;

public class ExportSettings
    extends ImageSaveOptions {
    private int startIndex;
    private int stepSize;
    private int repeatCount;
    private int endIndex;
    private boolean enabled;
    private boolean selected;
    private ExtType fillStyle;
    private CadFormat borderStyle;
    private LineReader shadowStyle;
    private TextSettings textStyle;

    /**
     * The defaults are page count Integer.MAX_VALUE, step 1, start 0 and repeat 1. The end index
     * stays 0, both flags stay false and all four styles stay null until set.
     */
    public ExportSettings() {
        super(8);

        setPageCount(Integer.MAX_VALUE);
        setStepSize(1);
        setStartIndex(0);
        setRepeatCount(1);
    }

    public final int getStartIndex() {
        return startIndex;
    }

    public final void setStartIndex(final int value) {
        startIndex = value;
    }

    public final int getStepSize() {
        return stepSize;
    }

    public final void setStepSize(final int value) {
        stepSize = value;
    }

    public final int getRepeatCount() {
        return repeatCount;
    }

    public final void setRepeatCount(final int value) {
        repeatCount = value;
    }

    public final int getEndIndex() {
        return endIndex;
    }

    public final void setEndIndex(final int value) {
        endIndex = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(final boolean value) {
        enabled = value;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(final boolean value) {
        selected = value;
    }

    public final ExtType getFillStyle() {
        return fillStyle;
    }

    public final void setFillStyle(final ExtType value) {
        fillStyle = value;
    }

    public final CadFormat getBorderStyle() {
        return borderStyle;
    }

    public final void setBorderStyle(final CadFormat value) {
        borderStyle = value;
    }

    public final LineReader getShadowStyle() {
        return shadowStyle;
    }

    public final void setShadowStyle(final LineReader value) {
        shadowStyle = value;
    }

    public final TextSettings getTextStyle() {
        return textStyle;
    }

    public final void setTextStyle(final TextSettings value) {
        textStyle = value;
    }

    /**
     * Builds a fresh ExportSettings, so the constructor defaults run first and are then
     * overwritten. The style objects are passed by reference, so the original and the copy share
     * them.
     */
    final ExportSettings copy() {
        final ExportSettings settings = new ExportSettings();
        settings.setPageCount(getPageCount());
        settings.setPageIndex(getPageIndex());
        settings.setRepeatCount(getRepeatCount());
        settings.setStartIndex(getStartIndex());
        settings.setStepSize(getStepSize());
        settings.setBorderStyle(getBorderStyle());
        settings.setShadowStyle(getShadowStyle());
        settings.setFillStyle(getFillStyle());
        settings.setEndIndex(getEndIndex());
        settings.setEnabled(isEnabled());
        settings.setTextStyle(getTextStyle());
        settings.setSelected(isSelected());
        settings.setProgressCallback(getProgressCallback());
        return settings;
    }

    /**
     * Step, start, repeat, end and the two flags carry over. Page count, page index and the
     * progress callback are not passed to the LayerSet.
     */
    final LayerSet toRenderOptions(final Context context) {
        // A single ShapeDispatcher built from the four styles supplies the text, image, table and
        // shape block styles, each handed to options.setStyle in that order.
        ShapeDispatcher style = new ShapeDispatcher(context, getFillStyle(), getBorderStyle(), getShadowStyle(), getTextStyle());
        LayerSet options = new LayerSet();
        options.setStepSize(getStepSize());
        options.setStartIndex(getStartIndex());
        options.setRepeatCount(getRepeatCount());
        options.setEndIndex(getEndIndex());
        options.setStyle(style.asTextBlock());
        options.setStyle(style.asImageBlock());
        options.setStyle(style.asTableBlock());
        options.setStyle(style.asShapeBlock());
        options.setEnabled(isEnabled());
        options.setSelected(isSelected());
        return options;
    }
}

/*
 * Holds image-output rendering settings on top of the shared rendering options: integer format,
 * compression and smoothing-mode codes, plus a TextOptions object that each instance creates once
 * and exposes for in-place changes.
 */
package com.belvovio.comparison.internal.vendor.engine.html.rendering.image;

import com.belvovio.comparison.internal.c.a.h.drawing.Resolution;
import com.belvovio.comparison.internal.c.a.h.rendering.RenderingOptions;

public class ImageRenderingOptions extends RenderingOptions {
    private int format;
    private int compression;
    private TextOptions text;
    private int smoothingMode;

    /**
     * Delegates to the format constructor with 2, so every default instance gets the same
     * remaining defaults.
     */
    public ImageRenderingOptions() {
        this(2);
    }

    /**
     * Sets each default through its setter: compression 2, smoothing mode 0, and a new
     * TextOptions, so instances never share text settings.
     */
    public ImageRenderingOptions(int format) {
        setFormat(format);
        setCompression(2);
        setText(new TextOptions());
        setSmoothingMode(0);
    }

    /**
     * The four resolution overrides only forward to the superclass.
     */
    @Override
    public Resolution getHorizontalResolution() {
        return super.getHorizontalResolution();
    }

    @Override
    public void setHorizontalResolution(Resolution value) {
        super.setHorizontalResolution(value);
    }

    @Override
    public Resolution getVerticalResolution() {
        return super.getVerticalResolution();
    }

    @Override
    public void setVerticalResolution(Resolution value) {
        super.setVerticalResolution(value);
    }

    /**
     * Получает значение, указывающее выходной формат изображения.
     */
    public int getFormat() {
        return format;
    }

    public void setFormat(int value) {
        format = value;
    }

    /**
     * Получает значение, указывающее степень сжатия.
     */
    public int getCompression() {
        return compression;
    }

    public void setCompression(int value) {
        compression = value;
    }

    public TextOptions getText() {
        return text;
    }

    /**
     * Only the constructor calls this, so callers change text settings through the object getText
     * returns.
     */
    private void setText(TextOptions value) {
        text = value;
    }

    public int getSmoothingMode() {
        return smoothingMode;
    }

    public void setSmoothingMode(int value) {
        smoothingMode = value;
    }

}

/*
 * Settings for ImageDocumentRenderer: margins, blank-page skipping, compression and depth codes,
 * shape, brightness threshold and coordinate type. Only compression has a setter, so the other
 * fields keep their initial values.
 */
package com.belvovio.comparison.internal.core.formats.pdf.rendering;

public final class RenderOptions {
    private PageMargins margins = new PageMargins(0, 0, 0, 0);
    private boolean skipBlankPages = false;
    /**
     * Must be 0 to 4, or renderPages throws.
     */
    private int compression = 0;
    /**
     * Values outside 1 to 3 give encoder depth 0.
     */
    private int depth = 0;
    private int shape = 0;
    /**
     * Passed to EncoderSettings.setThreshold.
     */
    private float brightness = (float) 0.33;
    private int coordinateType = 1;

    public PageMargins getMargins() {
        return margins;
    }

    public boolean getSkipBlankPages() {
        return skipBlankPages;
    }

    public int getCompression() {
        return compression;
    }

    public void setCompression(int compression) {
        this.compression = compression;
    }

    public int getDepth() {
        return depth;
    }

    public int getShape() {
        return shape;
    }

    public RenderOptions() {
        this.margins = new PageMargins();
    }

    public float getBrightness() {
        return brightness;
    }

    public int getCoordinateType() {
        return coordinateType;
    }
}

package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.pdf.PageRenderer;
import com.belvovio.comparison.internal.pdf.PdfPage;
import com.belvovio.comparison.internal.pdf.devices.Resolution;

import java.io.OutputStream;

/**
 * Stand-in for the PDF engine's image device: it renders a page with PDFBox (process) and writes
 * the picture in its format. The size is the page's box at the device's resolution (150 dots per
 * inch by default), or the fixed width and height the device was made with; without a resolution
 * the page is rendered into its box at one pixel per point.
 */
public abstract class ImageDevice {
    private final Resolution resolution;
    private final int width;
    private final int height;
    private final Margins margins = new Margins();

    protected ImageDevice(Resolution resolution, int width, int height) {
        this.resolution = resolution;
        this.width = width;
        this.height = height;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public Margins getMargins() {
        return margins;
    }

    /** The image format name for javax.imageio. */
    protected abstract String format();

    public void process(PdfPage page, OutputStream output) {
        PageRenderer.render(page, resolution, width, height, format(), output);
    }

    /** Whether the page's margins are kept in the picture. */
    public static final class Margins {
        private boolean enabled;

        public void setEnabled(boolean value) {
            enabled = value;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}

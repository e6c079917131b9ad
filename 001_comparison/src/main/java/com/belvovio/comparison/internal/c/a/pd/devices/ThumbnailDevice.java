package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.pdf.internal.color.RenderTarget;
import com.belvovio.comparison.internal.pdf.internal.drawing.PageCanvas;
import com.belvovio.comparison.internal.pdf.internal.codecs.ImageCodecs;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.ResizeMode;
import com.belvovio.comparison.internal.pdf.Page2;

import java.util.logging.Logger;

/// <summary>
/// Renders thumbnail images
/// </summary>
public final class ThumbnailDevice extends ImageDevice {
private static final Logger logger18 = Log.getLogger(ThumbnailDevice.class.getName());
    /**
     * Renders at the default 150 DPI, with width and height left at 0.
     */
    public ThumbnailDevice() {
    }

    /**
     * Upper bounds, in pixels, for each side of the thumbnail.
     */
    private final int maxWidth = 200;
    private final int maxHeight = 200;

    /// <summary>
    /// Converts Page to a thumbnail image no larger than 200x200 and writes it to a specified output stream.
    /// </summary>
    /// <param name="page">The input page.</param>
    /// <param name="stream">The output stream.</param>
    @Override
    public void save(Page2 page, Stream stream) {
        RenderTarget canvas = renderPage(page);
        try {
            PageCanvas bitmap = canvas.getImage().toPageCanvas();
            // Each side is capped on its own, so the aspect ratio is not kept. For example,
            // 1275x1650 becomes 200x200, and 150x300 becomes 150x200.
            bitmap = bitmap.resize(bitmap.getWidth() > maxWidth ? maxWidth : bitmap.getWidth(),
                    bitmap.getHeight() > maxHeight ? maxHeight : bitmap.getHeight(), null,
                    ResizeMode.Smooth);
            // Encodes with the codec defaults rather than ImageSaveOptions.
            bitmap.save(stream, ImageCodecs.defaultOptions());
            canvas.getImage().dispose();
        } finally {
            if (canvas != null) {
                canvas.dispose();
            }
        }
    }
}

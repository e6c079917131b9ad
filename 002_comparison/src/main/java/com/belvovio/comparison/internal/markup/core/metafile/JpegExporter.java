/*
 * Writes a DocumentWriter image to a stream in JPEG format through DocumentWriter.save, reporting
 * any failure to ExceptionHandler instead of throwing it. The class has only static members and a
 * private constructor.
 */
package com.belvovio.comparison.internal.markup.core.metafile;

import com.belvovio.comparison.internal.markup.ImageFormat;
import com.belvovio.comparison.internal.markup.platform.runtime.drawing.DocumentWriter;
import com.belvovio.comparison.internal.markup.platform.runtime.io.Stream;

import java.util.HashMap;

public class JpegExporter {
    private static HashMap qualityMap = new HashMap();

    private JpegExporter() {

    }

    public static void exportJpeg(DocumentWriter writer, Stream bounds, int quality) {
        // These checks run only when assertions are enabled; otherwise nothing validates the
        // arguments.
        assert writer != null;
        assert bounds != null;
        assert quality >= 0 && quality <= 100;

        try {
            writer.save(bounds, ImageFormat.getJpeg());
        } catch (Exception e) {
            // The exception is handled here, so the caller receives no error when saving fails.
            com.belvovio.comparison.internal.markup.core.diagnostics.ExceptionHandler.handle(e);
        }
    }

    static {
        qualityMap.put(1, 6);
        qualityMap.put(2, 5);
        qualityMap.put(5, 2);
        qualityMap.put(3, 3);
        qualityMap.put(4, 4);
    }

}

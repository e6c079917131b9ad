package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * Part of the PDF engine stand-in (see Document2). Puts an image from a stream onto a page of a document, to be drawn with the page's other items.
 */
public final class ImagePlacer {
    private ImagePlacer() {
    }

    public static void place(Document2 document, InputStream stream, int pageNumber,
                             final double x1, final double y1, final double x2, final double y2) {
        final PDImageXObject image;
        try {
            image = PDImageXObject.createFromByteArray(document.pdf(), stream.readAllBytes(), "image");
        } catch (IOException e) {
            throw new IllegalStateException("The image could not be read: " + e.getMessage(), e);
        }
        Draw.at(document.getPageCollection().aWy(pageNumber), new Drawable() {
            @Override
            public double draw(Draw.Canvas canvas, double left, double top) throws IOException {
                canvas.image(image, Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
                return 0;
            }
        });
    }
}

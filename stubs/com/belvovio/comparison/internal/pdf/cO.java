package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * Part of the PDF engine stand-in (see Document2): an image in a page's flow (internal.pdf.cO). Its
 * picture (aw: PNG or JPEG bytes) may be set after it is added to the page, since it is drawn when
 * the page is written. It is drawn at jK percent of the width inside the page margins, keeping its
 * aspect ratio.
 */
public class cO implements Drawable {
    private byte[] picture;
    private int scale = 100;

    public void jK(int percent) {
        scale = percent;
    }

    public void aw(InputStream stream) {
        try {
            picture = stream.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException("The image could not be read: " + e.getMessage(), e);
        }
    }

    @Override
    public double draw(Draw.Canvas canvas, double left, double top) throws IOException {
        if (picture == null) {
            return 0;
        }
        PDImageXObject image = PDImageXObject.createFromByteArray(canvas.page.document.pdf(), picture, "image");
        dH margin = canvas.page.lka().getMargin();
        double width = (canvas.page.width() - margin.DM() - margin.DP()) * scale / 100.0;
        double height = width * image.getHeight() / image.getWidth();
        canvas.image(image, left, top - height, width, height);
        return height;
    }
}

/*
 * Writes a page as GIF when the color mode is 1, by rendering a binarized image and encoding it
 * with ImageIO. Any other mode goes to the base BinarizedImageWriter output.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.base.drawing.ImageSource;

import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

class GifPageWriter extends BinarizedImageWriter {
    public GifPageWriter(Context context, OutputStream stream, TiffSaveOptions options) {
        super(context, stream, options);
    }

    @Override
    public void writeOutput() throws IOException {
        if (getOptions().getColorMode() != 1) {
            super.writeOutput();
            return;
        }

        ImageSource image = renderBinarized();
        // The finally block disposes the rendered image even when encoding throws.
        try {
            ImageIO.write(ImageSource.toBufferedImage(image), "gif", getStream());
        } finally {
            image.dispose();
        }
    }
}

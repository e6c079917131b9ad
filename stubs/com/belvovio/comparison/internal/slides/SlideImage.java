// Stand-in for the presentation engine's slide thumbnail (stands nowhere in the tree): an image
// saved through javax.imageio. Format codes: 6 PNG, 5 JPEG, 1 BMP.
package com.belvovio.comparison.internal.slides;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class SlideImage {
    private BufferedImage image;

    public SlideImage(BufferedImage image) {
        this.image = image;
    }

    public void save(OutputStream stream, int format) {
        String name = format == 5 ? "jpg" : format == 1 ? "bmp" : "png";
        try {
            ImageIO.write(image, name, stream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void dispose() {
        image.flush();
    }
}

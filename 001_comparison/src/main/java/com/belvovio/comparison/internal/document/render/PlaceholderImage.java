/*
 * Supplies a placeholder image: the source bytes are decoded, optionally covered with a background
 * color, and re-encoded as BMP with the placeholder text drawn by PlaceholderImages. The label
 * serves as both title and description.
 */
package com.belvovio.comparison.internal.document.render;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.belvovio.comparison.internal.document.render.layout.base.dom.ImageBlob;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PictureNode;
import com.belvovio.comparison.internal.document.render.layout.base.drawing.ColorValue2;

class PlaceholderImage extends ImageFrameBase {
    /**
     * Computed once when the class loads, from ColorValue2.getBackgroundFill().
     */
    public static final Color backgroundColor = ColorValue2.toAwtColor(ColorValue2.getBackgroundFill());
    private final boolean fillBackground;
    private final String text;
    private final String label;

    public PlaceholderImage(Context state, PictureNode img, String text, String label, boolean fillBackground) {
        super(state, img);
        this.text = text;
        this.label = label;
        this.fillBackground = fillBackground;
    }

    public final boolean isFillBackground() {
        return fillBackground;
    }

    @Override
    protected String getTitle(PictureNode img) {
        return label;
    }

    @Override
    protected String getDescription(PictureNode img) {
        return label;
    }

    @Override
    protected byte[] getImageBytes(ImageBlob img) {
        try {
            BufferedImage inputImage = ImageIO.read(new ByteArrayInputStream(img.getBytes()));
            // ImageIO.read returns null when no reader recognises the bytes, and that case yields
            // an empty array instead of an exception.
            if (inputImage == null) {
                return new byte[0];
            }
            // When filling is on, the fill rectangle covers the whole image before the text is
            // drawn.
            if (isFillBackground()) {
                Graphics graphics = inputImage.getGraphics();
                graphics.setColor(backgroundColor);
                graphics.fillRect(0, 0, inputImage.getWidth(), inputImage.getHeight());
                graphics.dispose();
            }
            // Draws the text, which is passed as the label, and encodes the result as BMP.
            return PlaceholderImages.toBmpBytes(inputImage, text);
        } catch (IOException e) {
            // Read and encode failures are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

}

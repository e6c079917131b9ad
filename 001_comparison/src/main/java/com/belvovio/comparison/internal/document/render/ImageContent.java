/*
 * Builds an ImageItem from an image element's bytes. The bytes are decoded with ImageIO,
 * optionally painted white, and converted through PlaceholderImages in the configured format. The
 * item takes a new id, the shared resource and the name given at construction for both its display
 * name and its file name.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.platform.agileencryption.ImageItem;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

class ImageContent extends ResourceContent {
    private final String imageFormat;
    private final String imageName;
    private final boolean fillBackground;

    public ImageContent(String format, String name, ImageElement domElement, ShapeFactory factory, boolean fillBackground) {
        super(domElement, factory);
        this.imageFormat = format;
        this.imageName = name;
        this.fillBackground = fillBackground;
    }

    @Override
    protected ImageItem buildResult(ImageElement element) {
        byte[] bytes = element.getBytes();
        // Null or empty bytes skip decoding and reach setData unchanged.
        if (bytes != null && bytes.length > 0) {
            BufferedImage image = null;
            try {
                image = ImageIO.read(new ByteArrayInputStream(element.getBytes()));
                // ImageIO.read returns null when no reader recognises the data. A white image
                // sized to the element is used instead.
                if (image == null) {
                    image = createBlankImage(element);
                }
                if (this.fillBackground) {
                    // fillRect covers the whole bitmap, so any decoded pixels are painted over
                    // with white.
                    fillWhite(image);
                }
            } catch (Exception e) {
                // Any exception during decoding or painting falls back to a blank white image
                // sized from the element.
                image = createBlankImage(element);
            }
            // Both decoded and fallback images pass through this conversion, which replaces the
            // original bytes.
            bytes = PlaceholderImages.toBmpBytes(image, this.imageFormat);
        }
        ImageItem image = new ImageItem();
        // A new id is generated on each build, so building twice gives two distinct ids.
        image.setId(ObjectId.newId());
        image.setResource(getResource());
        image.setData(bytes);
        return image;
    }

    @Override
    protected String getDisplayName(ImageElement element) {
        return this.imageName;
    }

    @Override
    protected String getFileName(ImageElement element) {
        return this.imageName;
    }

    private static void fillWhite(BufferedImage bitmap) {
        Graphics graphic = bitmap.createGraphics();
        graphic.setColor(
                com.belvovio.comparison.internal.document.render.platform.drawing.ColorValue2.toAwtColor(
                        com.belvovio.comparison.internal.document.render.platform.drawing.ColorValue2.getWhite()));
        graphic.fillRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        graphic.dispose();
    }

    private static BufferedImage createBlankImage(ImageElement element) {
        // Element dimensions are converted to pixels at 96 per inch. A width or height of zero or
        // less makes the BufferedImage constructor throw IllegalArgumentException.
        int w = StyleNode.toPixels(element.getWidth(), 96.0F);
        int h = StyleNode.toPixels(element.getHeight(), 96.0F);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        fillWhite(image);
        return image;
    }
}

package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import javax.imageio.ImageIO;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the PDF engine's image placement: an image drawn on a page, with the rectangle it
 * is drawn into (getBounds), the page, its resource name (llB) and the image (getImage). save
 * writes the image as PNG.
 */
public class cT {
    private final Page2 page;
    private final String name;
    private final PDImageXObject image;
    private final DoubleRectangle bounds;

    cT(Page2 page, String name, PDImageXObject image, DoubleRectangle bounds) {
        this.page = page;
        this.name = name;
        this.image = image;
        this.bounds = bounds;
    }

    public DoubleRectangle getBounds() {
        return bounds;
    }

    public Page2 getPage() {
        return page;
    }

    /** The image resource. */
    public XImage llB() {
        return new XImage(name, image);
    }

    public XImage getImage() {
        return llB();
    }

    /** Writes the image as PNG. */
    public void save(OutputStream stream) {
        getImage().save(stream);
    }

    /** An image resource: its name, and its pixels saved as PNG. */
    public static final class XImage {
        private final String name;
        private final PDImageXObject image;

        XImage(String name, PDImageXObject image) {
            this.name = name;
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void save(OutputStream stream) {
            try {
                ImageIO.write(image.getImage(), "png", stream);
            } catch (IOException e) {
                throw new IllegalStateException("The image could not be saved: " + e.getMessage(), e);
            }
        }
    }
}

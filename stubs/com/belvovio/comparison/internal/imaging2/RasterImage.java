// Stand-in for the imaging engine's raster image (internal.imaging2.RasterImage, which the product
// code also names internal.imaging2.bh; the tree's imaging2/RasterImage needs the whole missing engine
// to compile). Holds a java.awt BufferedImage: its pixels as colors, and saving through the options'
// javax.imageio writer.
package com.belvovio.comparison.internal.imaging2;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.OutputStream;

public class RasterImage extends ax {

    private final BufferedImage image;
    private final long fileFormat;

    public RasterImage(BufferedImage image, long fileFormat) {
        this.image = image;
        this.fileFormat = fileFormat;
    }

    @Override
    public int getWidth() {
        return image.getWidth();
    }

    @Override
    public int getHeight() {
        return image.getHeight();
    }

    @Override
    public long getFileFormat() {
        return fileFormat;
    }

    /**
     * The pixels of the rectangle row by row.
     */
    public ImageColor[] loadPixels(bj rectangle) {
        int[] argb = image.getRGB(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(),
                null, 0, rectangle.getWidth());
        ImageColor[] pixels = new ImageColor[argb.length];
        for (int i = 0; i < argb.length; i++) {
            pixels[i] = ImageColor.aFl(argb[i]);
        }
        return pixels;
    }

    @Override
    public void save(OutputStream stream, ImageOptionsBase options) {
        options.write(image, stream);
    }

    Graphics2D createGraphics() {
        return image.createGraphics();
    }

    BufferedImage getImage() {
        return image;
    }
}

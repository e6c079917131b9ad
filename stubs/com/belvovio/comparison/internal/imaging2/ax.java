// Stand-in for the imaging engine's image (internal.imaging2.ax; the tree's imaging2/Image is the
// same class under another name and needs the whole missing engine to compile). load() reads raster
// images through javax.imageio (png, jpg, bmp, gif, tiff) into a RasterImage, and create() makes a
// blank canvas. DjVu, DICOM and other formats that no reader here takes fail as unsupported; a stream
// that a reader takes but cannot decode fails with the engine's load exception (c.a.i.e.g).
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.c.a.i.e.g;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Locale;

public abstract class ax implements Closeable {

    private boolean disposed;

    public static ax load(InputStream stream) {
        try {
            ImageInputStream input = ImageIO.createImageInputStream(new ByteArrayInputStream(stream.readAllBytes()));
            Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
            if (!readers.hasNext()) {
                throw new UnsupportedOperationException("The image format is not supported.");
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(input);
                return new RasterImage(reader.read(0), fileFormatOf(reader.getFormatName()));
            } finally {
                reader.dispose();
            }
        } catch (IOException e) {
            throw new g(e.getMessage(), e);
        }
    }

    public static ax create(ImageOptionsBase options, int width, int height) {
        return new RasterImage(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), options.fileFormat);
    }

    /**
     * The engine's format codes: 2 bmp, 4 gif, 8 jpeg, 16 png; 0 for any other.
     */
    static long fileFormatOf(String formatName) {
        switch (formatName.toLowerCase(Locale.ROOT)) {
            case "bmp":
                return 2;
            case "gif":
                return 4;
            case "jpeg":
            case "jpg":
                return 8;
            case "png":
                return 16;
            default:
                return 0;
        }
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void save(OutputStream stream, ImageOptionsBase options);

    public long getFileFormat() {
        return 0;
    }

    public boolean getDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
    }

    @Override
    public void close() {
        dispose();
    }
}

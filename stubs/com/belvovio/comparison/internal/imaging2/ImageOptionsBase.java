// Stand-in for the imaging engine's save options base (internal.imaging2.ImageOptionsBase, which the
// product code also names internal.imaging2.aD; the tree's copy needs the whole missing engine to
// compile). Each subclass names a javax.imageio writer; formats without alpha are written over white.
// The resolution settings are kept for callers but not written into the file.
package com.belvovio.comparison.internal.imaging2;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public abstract class ImageOptionsBase implements Closeable {

    private final String formatName;
    private final boolean alpha;
    final long fileFormat;
    private ImageResolution resolutionSettings;
    private Object source;

    protected ImageOptionsBase(String formatName, boolean alpha, long fileFormat) {
        this.formatName = formatName;
        this.alpha = alpha;
        this.fileFormat = fileFormat;
    }

    public ImageResolution getResolutionSettings() {
        return resolutionSettings;
    }

    public void setResolutionSettings(ImageResolution value) {
        resolutionSettings = value;
    }

    public void setSource(Object value) {
        source = value;
    }

    void write(BufferedImage image, OutputStream stream) {
        BufferedImage output = image;
        if (!alpha && image.getColorModel().hasAlpha()) {
            output = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = output.createGraphics();
            graphics.drawImage(image, 0, 0, Color.WHITE, null);
            graphics.dispose();
        }
        try {
            if (!ImageIO.write(output, formatName, stream)) {
                throw new IOException("No " + formatName + " writer");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void dispose() {
        source = null;
    }

    @Override
    public void close() {
        dispose();
    }
}

// Stand-in for the engine runtime's .NET-style bitmap (internal.c.a.b.a.geometry.b_2, as .NET's
// Bitmap), which stands nowhere in the tree. Holds a 32-bit ARGB java.awt BufferedImage: a(...) locks
// its pixels into a byte buffer (c.a.b.a.e.c.a) and writes that buffer back on unlock, saves it
// through javax.imageio, and gZ reads one pixel.
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.c.a.b.a.e.c.v;
import com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor;
import com.belvovio.comparison.internal.c.a.b.a.e.t;
import com.belvovio.comparison.internal.io.Stream2;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class b_2 extends t {

    /**
     * The pixel format of every bitmap here: 32 bits a pixel with alpha.
     */
    private static final int FORMAT_32BPP_ARGB = 2498570;

    private BufferedImage image;

    public b_2(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public b_2(Stream2 stream) {
        try {
            BufferedImage decoded = ImageIO.read(stream.toInputStream());
            if (decoded == null) {
                throw new IllegalArgumentException("Parameter is not valid.");
            }
            image = new BufferedImage(decoded.getWidth(), decoded.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = image.createGraphics();
            graphics.drawImage(decoded, 0, 0, null);
            graphics.dispose();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public int getWidth() {
        return image.getWidth();
    }

    @Override
    public int getHeight() {
        return image.getHeight();
    }

    public int getPixelFormat() {
        return FORMAT_32BPP_ARGB;
    }

    public DrawingColor gZ(int x, int y) {
        return DrawingColor.aNa(image.getRGB(x, y));
    }

    /**
     * Locks the rectangle's pixels into a buffer of little-endian ARGB values.
     */
    public com.belvovio.comparison.internal.c.a.b.a.e.c.a a(F rectangle, int lockMode, int pixelFormat) {
        int[] argb = image.getRGB(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(),
                null, 0, rectangle.getWidth());
        byte[] buffer = new byte[argb.length * 4];
        for (int i = 0; i < argb.length; i++) {
            buffer[4 * i] = (byte) argb[i];
            buffer[4 * i + 1] = (byte) (argb[i] >> 8);
            buffer[4 * i + 2] = (byte) (argb[i] >> 16);
            buffer[4 * i + 3] = (byte) (argb[i] >>> 24);
        }
        return new com.belvovio.comparison.internal.c.a.b.a.e.c.a(rectangle, buffer);
    }

    /**
     * Writes the locked buffer back into the pixels.
     */
    public void a(com.belvovio.comparison.internal.c.a.b.a.e.c.a data) {
        byte[] buffer = data.getBuffer();
        F rectangle = data.getRectangle();
        int[] argb = new int[buffer.length / 4];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = (buffer[4 * i] & 0xFF) | (buffer[4 * i + 1] & 0xFF) << 8
                    | (buffer[4 * i + 2] & 0xFF) << 16 | (buffer[4 * i + 3] & 0xFF) << 24;
        }
        image.setRGB(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(),
                argb, 0, rectangle.getWidth());
    }

    public void a(Stream2 stream, v format) {
        write(stream.toOutputStream(), format);
    }

    public void a(String path, v format) {
        try (OutputStream output = Files.newOutputStream(Paths.get(path))) {
            write(output, format);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void write(OutputStream output, v format) {
        BufferedImage written = image;
        if (!format.hasAlpha()) {
            written = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = written.createGraphics();
            graphics.drawImage(image, 0, 0, Color.WHITE, null);
            graphics.dispose();
        }
        try {
            ImageIO.write(written, format.getFormatName(), output);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void dispose() {
        image = null;
    }
}

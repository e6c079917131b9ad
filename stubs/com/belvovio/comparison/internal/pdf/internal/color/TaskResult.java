package com.belvovio.comparison.internal.pdf.internal.color;

import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.pdf.internal.imaging.ImageSaveOptions;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Stand-in for the PDF engine's image writer, which stands nowhere in the tree: writes a rendered
 * page through javax.imageio in the options' format (PNG keeps transparency; JPEG and BMP are
 * drawn over white), JPEG at the options' quality.
 */
public final class TaskResult {
    private final RenderTarget image;

    public TaskResult(RenderTarget image) {
        this.image = image;
    }

    public void save(Stream2 stream, ImageSaveOptions options) {
        String format;
        switch (options.getFormat()) {
            case Png:
                format = "png";
                break;
            case Jpeg:
                format = "jpg";
                break;
            case Bmp:
                format = "bmp";
                break;
            default:
                throw new IllegalArgumentException("Pages are not written as " + options.getFormat());
        }
        BufferedImage picture = image.bitmap;
        if (!"png".equals(format)) {
            picture = new BufferedImage(image.bitmap.getWidth(), image.bitmap.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = picture.createGraphics();
            graphics.drawImage(image.bitmap, 0, 0, Color.WHITE, null);
            graphics.dispose();
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName(format).next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        if ("jpg".equals(format) && options.getQuality() >= 0) {
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(options.getQuality() / 100f);
        }
        try (ImageOutputStream output = ImageIO.createImageOutputStream(stream.toOutputStream())) {
            writer.setOutput(output);
            writer.write(null, new IIOImage(picture, null, null), param);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            writer.dispose();
        }
    }
}

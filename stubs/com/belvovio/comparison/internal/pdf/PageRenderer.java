package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.devices.Resolution;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Part of the PDF engine stand-in (see Document2). Renders a page with PDFBox and writes the picture.
 */
public final class PageRenderer {
    private PageRenderer() {
    }

    public static void render(PdfPage page, Resolution resolution, int width, int height, String format, OutputStream output) {
        page.document.flush();
        try {
            PDFRenderer renderer = new PDFRenderer(page.document.pdf());
            int index = page.number() - 1;
            BufferedImage image;
            ImageType type = "png".equals(format) ? ImageType.ARGB : ImageType.RGB;
            if (width > 0 && height > 0) {
                image = scaled(renderer.renderImageWithDPI(index, 144, type), width, height);
            } else if (resolution != null) {
                image = renderer.renderImage(index, resolution.getX() / 72f, type);
                if (resolution.getX() != resolution.getY()) {
                    image = scaled(image, image.getWidth(), Math.round(image.getHeight() * (float) resolution.getY() / resolution.getX()));
                }
            } else {
                DoubleRectangle box = page.getMediaBox();
                image = scaled(renderer.renderImageWithDPI(index, 144, type),
                        Math.max(1, (int) Math.round(box.getWidth())), Math.max(1, (int) Math.round(box.getHeight())));
            }
            if (!ImageIO.write(image, format, output)) {
                throw new IllegalStateException("No image writer for " + format);
            }
        } catch (IOException e) {
            throw new IllegalStateException("The page could not be rendered: " + e.getMessage(), e);
        }
    }

    private static BufferedImage scaled(BufferedImage source, int width, int height) {
        BufferedImage target = new BufferedImage(width, height, source.getType() == BufferedImage.TYPE_INT_ARGB
                ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = target.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(source, 0, 0, width, height, null);
        g.dispose();
        return target;
    }
}

package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.devices.Resolution;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Part of the PDF engine stand-in (see Document2). Renders a page with PDFBox into an ARGB picture:
 * of the given width and height when both are set, else at the resolution in dots per inch, else
 * at the size of the page's box (see PdfPage.getMediaBox) at one pixel per point.
 */
public final class PageRenderer {
    private PageRenderer() {
    }

    public static BufferedImage render(PdfPage page, Resolution resolution, int width, int height) {
        page.document.flush();
        try {
            PDFRenderer renderer = new PDFRenderer(page.document.pdf());
            int index = page.number() - 1;
            if (width > 0 && height > 0) {
                return scaled(renderer.renderImageWithDPI(index, 144, ImageType.ARGB), width, height);
            }
            if (resolution != null) {
                BufferedImage image = renderer.renderImage(index, resolution.getX() / 72f, ImageType.ARGB);
                if (resolution.getX() != resolution.getY()) {
                    image = scaled(image, image.getWidth(), Math.round(image.getHeight() * (float) resolution.getY() / resolution.getX()));
                }
                return image;
            }
            DoubleRectangle box = page.getMediaBox();
            return scaled(renderer.renderImageWithDPI(index, 144, ImageType.ARGB),
                    Math.max(1, (int) Math.round(box.getWidth())), Math.max(1, (int) Math.round(box.getHeight())));
        } catch (IOException e) {
            throw new IllegalStateException("The page could not be rendered: " + e.getMessage(), e);
        }
    }

    private static BufferedImage scaled(BufferedImage source, int width, int height) {
        BufferedImage target = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = target.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(source, 0, 0, width, height, null);
        g.dispose();
        return target;
    }
}

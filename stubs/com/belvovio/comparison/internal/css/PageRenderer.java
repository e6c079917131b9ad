// Stand-in for the engine's page renderer (a renderer is not rebuilt here): it draws the text of
// the paragraphs the paginator put on a page, line by line in black on white, at the resolution
// of the options, and writes the picture with javax.imageio.
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.words.ImageSaveOptions;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.OutputStream;

final class PageRenderer {
    private PageRenderer() {
    }

    static void render(Document3<?> document, ImageSaveOptions options, OutputStream stream) throws Exception {
        Pagination pages = document.pages();
        int index = Math.max(0, Math.min(options.getPageIndex(), pages.getPageCount() - 1));
        Pagination.Page page = pages.pages.get(index);
        double sx = options.getHorizontalResolution() / 72.0;
        double sy = options.getVerticalResolution() / 72.0;
        int width = Math.max(1, (int) Math.round(page.setup.pageWidth * sx));
        int height = Math.max(1, (int) Math.round(page.setup.pageHeight * sy));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, width, height);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.scale(sx, sy);
            g.setColor(Color.BLACK);
            g.setFont(new Font(Font.SERIF, Font.PLAIN, 11));
            FontMetrics metrics = g.getFontMetrics();
            double left = page.setup.leftMargin;
            double maxWidth = page.setup.pageWidth - page.setup.leftMargin - page.setup.rightMargin;
            double y = page.setup.topMargin + metrics.getAscent();
            double bottom = page.setup.pageHeight - page.setup.bottomMargin;
            for (BlockNode2 paragraph : page.paragraphs) {
                for (String line : wrap(paragraph.getText(), metrics, maxWidth)) {
                    if (y > bottom) {
                        break;
                    }
                    g.drawString(line, (float) left, (float) y);
                    y += metrics.getHeight();
                }
            }
        } finally {
            g.dispose();
        }
        String format = options.getSaveFormat() == 104 ? "jpeg" : options.getSaveFormat() == 102 ? "bmp" : "png";
        ImageIO.write(image, format, stream);
    }

    private static java.util.List<String> wrap(String text, FontMetrics metrics, double maxWidth) {
        java.util.List<String> lines = new java.util.ArrayList<>();
        for (String part : text.replace('\u0007', ' ').split("[\\r\\n\\u000b\\f]")) {
            StringBuilder line = new StringBuilder();
            for (String word : part.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (metrics.stringWidth(candidate) > maxWidth && line.length() > 0) {
                    lines.add(line.toString());
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(candidate);
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }
}

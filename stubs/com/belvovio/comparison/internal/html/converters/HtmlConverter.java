// Stand-in for the HTML engine's renderer (internal.html.converters.HtmlConverter), which stands
// nowhere in the tree. A plain renderer, not a layout engine: it draws the text of the document's
// body, one block per paragraph, wrapped to A4 pages in one black sans-serif font, and ignores
// styles, images and tables. As images (96 dpi, on the options' background) each page goes to its
// own stream from the provider, in the options' image format; as PDF (Apache PDFBox, Helvetica,
// characters it cannot encode written as '?') all pages go to one file.
package com.belvovio.comparison.internal.html.converters;

import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.engine.core.html.options.h;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.O;
import com.belvovio.comparison.internal.html.HtmlDocument;
import com.belvovio.comparison.internal.html.rendering.ImageRenderingOptions;
import com.belvovio.comparison.internal.storage.c;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.ToDoubleFunction;

public final class HtmlConverter {

    private static final int PAGE_WIDTH = 794;
    private static final int PAGE_HEIGHT = 1123;
    private static final int MARGIN = 48;
    private static final String[] FORMATS = {null, "jpg", "png", "bmp", "gif", "tiff"};

    private HtmlConverter() {
    }

    public static void convert(HtmlDocument document, ImageRenderingOptions options, c provider) {
        int code = options.getFormat();
        String format = code > 0 && code < FORMATS.length ? FORMATS[code] : "png";
        boolean opaque = !"png".equals(format) && !"gif".equals(format) && !"tiff".equals(format);
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 16);
        List<List<String>> pages = layout(blocks(document), font);
        for (int i = 0; i < pages.size(); i++) {
            BufferedImage image = new BufferedImage(PAGE_WIDTH, PAGE_HEIGHT, opaque ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = image.createGraphics();
            ArgbColor background = options.getBackgroundColor();
            graphics.setColor(new Color(background == null ? 0 : background.toArgb(), true));
            graphics.fillRect(0, 0, PAGE_WIDTH, PAGE_HEIGHT);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            graphics.setColor(Color.BLACK);
            graphics.setFont(font);
            FontMetrics metrics = graphics.getFontMetrics();
            int y = MARGIN + metrics.getAscent();
            for (String line : pages.get(i)) {
                graphics.drawString(line, MARGIN, y);
                y += metrics.getHeight();
            }
            graphics.dispose();
            O stream = provider.e("page", format, i + 1);
            try {
                ImageIO.write(image, format, stream);
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
            provider.a(stream);
        }
    }

    /** Writes the document as a PDF file. */
    public static void convert(HtmlDocument document, h options, String outputPath) {
        PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        float size = 11;
        float leading = 14;
        float margin = 36;
        float width = PDRectangle.A4.getWidth() - 2 * margin;
        try (PDDocument pdf = new PDDocument()) {
            List<String> blocks = new ArrayList<>();
            for (String block : blocks(document)) {
                blocks.add(encodable(font, block));
            }
            List<String> lines = wrap(blocks, text -> {
                try {
                    return font.getStringWidth(text) / 1000 * size;
                } catch (IOException ex) {
                    throw new UncheckedIOException(ex);
                }
            }, width);
            int linesPerPage = (int) ((PDRectangle.A4.getHeight() - 2 * margin) / leading);
            for (int start = 0; start == 0 || start < lines.size(); start += linesPerPage) {
                PDPage page = new PDPage(PDRectangle.A4);
                pdf.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(pdf, page)) {
                    content.beginText();
                    content.setFont(font, size);
                    content.setLeading(leading);
                    content.newLineAtOffset(margin, PDRectangle.A4.getHeight() - margin - size);
                    for (String line : lines.subList(start, Math.min(lines.size(), start + linesPerPage))) {
                        content.showText(line);
                        content.newLine();
                    }
                    content.endText();
                }
            }
            pdf.save(outputPath);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    private static String encodable(PDType1Font font, String text) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            String character = new String(Character.toChars(text.codePointAt(i)));
            try {
                font.encode(character);
                result.append(character);
            } catch (IllegalArgumentException | IOException ex) {
                result.append('?');
            }
        }
        return result.toString();
    }

    /** The body's text, one entry per block; block elements and BR break the text. */
    private static List<String> blocks(HtmlDocument document) {
        List<String> blocks = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        collect(((org.jsoup.nodes.Document) document.getNode()).body(), current, blocks);
        flush(current, blocks);
        return blocks;
    }

    private static void collect(Node node, StringBuilder current, List<String> blocks) {
        for (Node child : node.childNodes()) {
            if (child instanceof TextNode) {
                current.append(((TextNode) child).text());
            } else if (child instanceof Element) {
                Element element = (Element) child;
                boolean block = element.isBlock() || element.nameIs("br");
                if (block) {
                    flush(current, blocks);
                }
                if (!element.nameIs("script") && !element.nameIs("style")) {
                    collect(element, current, blocks);
                }
                if (block) {
                    flush(current, blocks);
                }
            }
        }
    }

    private static void flush(StringBuilder current, List<String> blocks) {
        String text = current.toString().replaceAll("\\s+", " ").trim();
        if (!text.isEmpty()) {
            blocks.add(text);
        }
        current.setLength(0);
    }

    /** Wraps each block to the page width and fills pages; an empty body gives one blank page. */
    private static List<List<String>> layout(List<String> blocks, Font font) {
        Graphics2D graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        FontMetrics metrics = graphics.getFontMetrics(font);
        int width = PAGE_WIDTH - 2 * MARGIN;
        int linesPerPage = (PAGE_HEIGHT - 2 * MARGIN) / metrics.getHeight();
        List<String> lines = wrap(blocks, metrics::stringWidth, width);
        graphics.dispose();
        List<List<String>> pages = new ArrayList<>();
        for (int start = 0; start < lines.size(); start += linesPerPage) {
            pages.add(new ArrayList<>(lines.subList(start, Math.min(lines.size(), start + linesPerPage))));
        }
        if (pages.isEmpty()) {
            pages.add(new ArrayList<>());
        }
        return pages;
    }

    /** Wraps each block at spaces to lines no wider than width as measured, with a blank line after each block. */
    private static List<String> wrap(List<String> blocks, ToDoubleFunction<String> measure, double width) {
        List<String> lines = new ArrayList<>();
        for (String block : blocks) {
            StringBuilder line = new StringBuilder();
            for (String word : block.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && measure.applyAsDouble(candidate) > width) {
                    lines.add(line.toString());
                    line.setLength(0);
                    line.append(word);
                } else {
                    line.setLength(0);
                    line.append(candidate);
                }
            }
            lines.add(line.toString());
            lines.add("");
        }
        return lines;
    }
}

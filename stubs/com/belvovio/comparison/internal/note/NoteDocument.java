// Stand-in for the note engine's public document type (internal.note.NoteDocument), which stands
// nowhere in the tree: the base of the engine's document node (internal.document.render.n), listing
// its nodes by type and rendering a page to PNG, BMP or JPEG. The renderer is a plain Java2D one:
// the title at the top, then each outline at its place with its paragraphs one per line (runs in their
// font, size, weight, colours, underline and strikeout), tables as grids of cell texts and images at
// their size. It does not wrap lines, draw ink, tags or page backgrounds.
package com.belvovio.comparison.internal.note;

import com.belvovio.comparison.internal.document.render.Image;
import com.belvovio.comparison.internal.document.render.Outline;
import com.belvovio.comparison.internal.document.render.Page;
import com.belvovio.comparison.internal.document.render.aO;
import com.belvovio.comparison.internal.document.render.RichText;
import com.belvovio.comparison.internal.document.render.ao;
import com.belvovio.comparison.internal.document.render.NodeType;
import com.belvovio.comparison.internal.document.render.NoteTable;
import com.belvovio.comparison.internal.document.render.NoteTableCell;
import com.belvovio.comparison.internal.document.render.NoteTableRow;
import com.belvovio.comparison.internal.document.render.bk;
import com.belvovio.comparison.internal.document.render.bl;
import com.belvovio.comparison.internal.document.render.PageTitle;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public abstract class NoteDocument extends ao {

    private static final int MARGIN = 36;
    private static final int CELL_WIDTH = 120;

    protected NoteDocument() {
        super(NodeType.Document);
    }

    public <T> List<T> getChildNodes(Class<T> type) {
        return aP(type);
    }

    /** Renders the page at the options' page index in the options' image format. */
    public void save(OutputStream stream, NoteImageSaveOptions options) throws IOException {
        Page page = getChildNodes(Page.class).get(options.getPageIndex());
        Dimension2D size = page.kwG();
        int type = options.getFormat() == 1 ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
        BufferedImage image = new BufferedImage((int) Math.ceil(size.getWidth()), (int) Math.ceil(size.getHeight()), type);
        Graphics2D graphics = image.createGraphics();
        try {
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            graphics.setColor(Color.WHITE);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            for (ao node : page) {
                if (node instanceof PageTitle) {
                    RichText title = ((PageTitle) node).kyh();
                    if (title != null) {
                        drawParagraph(graphics, title, MARGIN, MARGIN);
                    }
                } else if (node instanceof Outline) {
                    drawChildren(graphics, node, ((Outline) node).kuv(), ((Outline) node).kuw());
                } else if (node instanceof Image) {
                    drawImage(graphics, (Image) node, ((Image) node).kuv(), ((Image) node).kuw());
                }
            }
        } finally {
            graphics.dispose();
        }
        String format = options.getFormat() == 2 ? "bmp" : options.getFormat() == 3 ? "jpg" : "png";
        ImageIO.write(image, format, stream);
    }

    /** Draws the content of an outline, an outline element or a cell downwards; returns its bottom. */
    private float drawChildren(Graphics2D graphics, ao parent, float x, float y) {
        for (ao node : parent) {
            if (node instanceof RichText) {
                y = drawParagraph(graphics, (RichText) node, x, y);
            } else if (node instanceof NoteTable) {
                y = drawTable(graphics, (NoteTable) node, x, y);
            } else if (node instanceof Image) {
                y = drawImage(graphics, (Image) node, x, y);
            } else {
                y = drawChildren(graphics, node, x, y);
            }
        }
        return y;
    }

    private float drawParagraph(Graphics2D graphics, RichText paragraph, float x, float y) {
        aO paragraphStyle = paragraph.kxj();
        float lineHeight = fontOf(null, paragraphStyle).getSize2D() * 1.4f;
        for (bk run : paragraph.kxn()) {
            lineHeight = Math.max(lineHeight, fontOf(run.kxW(), paragraphStyle).getSize2D() * 1.4f);
        }
        float baseline = y + lineHeight * 0.8f;
        for (bk run : paragraph.kxn()) {
            bl style = run.kxW();
            Font font = fontOf(style, paragraphStyle);
            graphics.setFont(font);
            FontMetrics metrics = graphics.getFontMetrics();
            int width = metrics.stringWidth(run.kxV());
            Color highlight = pick(style == null ? null : style.kxM(), paragraphStyle.kxM());
            if (highlight != null) {
                graphics.setColor(highlight);
                graphics.fillRect((int) x, (int) (baseline - metrics.getAscent()), width, metrics.getHeight());
            }
            graphics.setColor(pick(pick(style == null ? null : style.kxL(), paragraphStyle.kxL()), Color.BLACK));
            graphics.drawString(run.kxV(), x, baseline);
            if (flag(style, paragraphStyle, true)) {
                graphics.drawLine((int) x, (int) baseline + 2, (int) x + width, (int) baseline + 2);
            }
            if (flag(style, paragraphStyle, false)) {
                int middle = (int) (baseline - metrics.getAscent() / 3f);
                graphics.drawLine((int) x, middle, (int) x + width, middle);
            }
            x += width;
        }
        return y + Math.max(lineHeight, paragraph.kxm());
    }

    private float drawTable(Graphics2D graphics, NoteTable table, float x, float y) {
        graphics.setStroke(new BasicStroke(1));
        for (ao row : table) {
            float rowBottom = y + 20;
            float cellX = x;
            for (ao cell : row) {
                Color background = ((NoteTableCell) cell).getBackgroundColor();
                // A cell with a background is drawn once to measure it, then again over its fill.
                float bottom = Math.max(y + 20, drawChildren(graphics, cell, cellX + 4, y + 2) + 2);
                if (background != null) {
                    graphics.setColor(background);
                    graphics.fillRect((int) cellX, (int) y, CELL_WIDTH, (int) (bottom - y));
                    drawChildren(graphics, cell, cellX + 4, y + 2);
                }
                rowBottom = Math.max(rowBottom, bottom);
                cellX += CELL_WIDTH;
            }
            if (table.kxQ()) {
                graphics.setColor(Color.GRAY);
                for (float lineX = x; lineX <= cellX; lineX += CELL_WIDTH) {
                    graphics.drawLine((int) lineX, (int) y, (int) lineX, (int) rowBottom);
                }
                graphics.drawLine((int) x, (int) y, (int) cellX, (int) y);
                graphics.drawLine((int) x, (int) rowBottom, (int) cellX, (int) rowBottom);
            }
            y = rowBottom;
        }
        return y;
    }

    private float drawImage(Graphics2D graphics, Image image, float x, float y) {
        try {
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(image.getBytes()));
            if (picture != null) {
                graphics.drawImage(picture, (int) x, (int) y, (int) image.getWidth(), (int) image.getHeight(), null);
            }
        } catch (IOException e) {
            // An unreadable image is left out of the picture.
        }
        return y + image.getHeight();
    }

    private static Font fontOf(bl style, aO paragraphStyle) {
        String name = style != null && style.kxH() != null ? style.kxH() : paragraphStyle.kxH();
        Integer size = style != null && style.kxI() != null ? style.kxI() : paragraphStyle.kxI();
        boolean bold = style != null ? style.kxB() : paragraphStyle.kxB();
        boolean italic = style != null ? style.kxC() : paragraphStyle.kxC();
        int points = size == null || size <= 0 ? 11 : size;
        return new Font(name == null ? Font.SANS_SERIF : name, (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0), points * 4 / 3);
    }

    private static boolean flag(bl style, aO paragraphStyle, boolean underline) {
        bl source = style != null ? style : paragraphStyle;
        return underline ? source.kxD() : source.kxE();
    }

    private static Color pick(Color first, Color second) {
        return first != null ? first : second;
    }
}

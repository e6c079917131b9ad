package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDFontDescriptor;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.awt.Color;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF engine's text fragment absorber: reads the text of a page (g) with PDFBox,
 * character by character with position, font, size and fill color, and groups it into fragments
 * (lAY). A fragment is a run of characters on one baseline with no gap wider than the font size;
 * within it, a new segment starts where font, size or color changes or a new text-showing
 * operator (Tj, TJ, ', ") begins, and a space is put where characters stand apart without one. lAe limits the reading to a rectangle.
 */
public class ht {
    private final Options options = new Options();
    private final List<TextFragment> fragments = new ArrayList<TextFragment>();

    public Options lAe() {
        return options;
    }

    /** Reads the text of the page. */
    public void g(Page2 page) {
        fragments.clear();
        fragments.addAll(read(page, options.limited ? options.rect : null));
    }

    public hu lAY() {
        return new hu(fragments);
    }

    /** Reading options: whether the reading is limited (Eb) to a rectangle (q). */
    public static final class Options {
        private boolean limited;
        private Rectangle rect;

        public void Eb(boolean value) {
            limited = value;
        }

        public void q(Rectangle value) {
            rect = value;
        }
    }

    static List<TextFragment> read(Page2 page, Rectangle limit) {
        Reader reader;
        page.document.flush();
        try {
            reader = new Reader(page);
            int n = page.number();
            reader.setStartPage(n);
            reader.setEndPage(n);
            reader.writeText(page.document.pdf(), new StringWriter());
        } catch (IOException e) {
            throw new com.belvovio.comparison.internal.c.a.pd.h.a(e.getMessage());
        }
        return group(page, reader.chars, limit);
    }

    private static final class Glyph {
        String text;
        double x;
        double baseline;
        double width;
        double height;
        double size;
        String font;
        PDFont pdFont;
        Color color;
        int op;
    }

    private static final class Reader extends PDFTextStripper {
        final List<Glyph> chars = new ArrayList<Glyph>();
        private final PDRectangle crop;
        /** Number of the current text-showing operator; a TJ array counts as one. */
        private int op;
        private boolean inArray;

        Reader(Page2 page) throws IOException {
            crop = page.box();
            setSortByPosition(false);
        }

        @Override
        public void showTextStrings(org.apache.pdfbox.cos.COSArray array) throws IOException {
            op++;
            inArray = true;
            try {
                super.showTextStrings(array);
            } finally {
                inArray = false;
            }
        }

        @Override
        protected void showText(byte[] string) throws IOException {
            if (!inArray) {
                op++;
            }
            super.showText(string);
        }

        @Override
        protected void processTextPosition(TextPosition tp) {
            Glyph g = new Glyph();
            g.text = tp.getUnicode();
            g.x = crop.getLowerLeftX() + tp.getXDirAdj();
            g.baseline = crop.getUpperRightY() - tp.getYDirAdj();
            g.width = tp.getWidthDirAdj();
            g.size = tp.getFontSizeInPt();
            g.height = Math.max(tp.getHeightDir(), g.size * 0.7);
            g.pdFont = tp.getFont();
            g.font = fontName(tp.getFont());
            g.color = fillColor();
            g.op = op;
            if (g.text != null && !g.text.isEmpty()) {
                chars.add(g);
            }
        }

        private Color fillColor() {
            try {
                PDColor c = getGraphicsState().getNonStrokingColor();
                return new Color(c.toRGB());
            } catch (Exception e) {
                return Color.BLACK;
            }
        }
    }

    static String fontName(PDFont font) {
        if (font == null || font.getName() == null) {
            return "Helvetica";
        }
        String name = font.getName();
        // A subset font name starts with six capitals and a plus sign, which the plain name lacks.
        if (name.length() > 7 && name.charAt(6) == '+' && name.substring(0, 6).chars().allMatch(Character::isUpperCase)) {
            name = name.substring(7);
        }
        return name;
    }

    private static List<TextFragment> group(Page2 page, List<Glyph> chars, Rectangle limit) {
        List<TextFragment> result = new ArrayList<TextFragment>();
        List<Glyph> run = new ArrayList<Glyph>();
        for (Glyph g : chars) {
            if (limit != null && !limit.contains(g.x + g.width / 2, g.baseline + g.height / 2)) {
                continue;
            }
            if (!run.isEmpty()) {
                Glyph last = run.get(run.size() - 1);
                double gap = g.x - (last.x + last.width);
                boolean sameLine = Math.abs(g.baseline - last.baseline) <= Math.max(last.size, g.size) * 0.3;
                if (!sameLine || gap > Math.max(last.size, g.size) || gap < -Math.max(last.size, g.size) * 0.5) {
                    result.add(fragment(page, run));
                    run = new ArrayList<Glyph>();
                } else if (gap > Math.max(last.size, g.size) * 0.2 && !last.text.isBlank() && !g.text.isBlank()) {
                    Glyph space = new Glyph();
                    space.text = " ";
                    space.x = last.x + last.width;
                    space.width = gap;
                    space.baseline = last.baseline;
                    space.height = last.height;
                    space.size = last.size;
                    space.font = last.font;
                    space.pdFont = last.pdFont;
                    space.color = last.color;
                    space.op = last.op;
                    run.add(space);
                }
            }
            run.add(g);
        }
        if (!run.isEmpty()) {
            result.add(fragment(page, run));
        }
        return result;
    }

    private static TextFragment fragment(Page2 page, List<Glyph> run) {
        List<hH> segments = new ArrayList<hH>();
        int start = 0;
        for (int i = 1; i <= run.size(); i++) {
            if (i == run.size() || !sameStyle(run.get(start), run.get(i))) {
                segments.add(segment(run.subList(start, i)));
                start = i;
            }
        }
        Rectangle rect = union(run);
        return new TextFragment(page, segments, rect, new fB(run.get(0).x, run.get(0).baseline));
    }

    private static boolean sameStyle(Glyph a, Glyph b) {
        return a.op == b.op && a.font.equals(b.font) && Math.abs(a.size - b.size) < 0.01 && a.color.equals(b.color);
    }

    private static hH segment(List<Glyph> glyphs) {
        StringBuilder text = new StringBuilder();
        List<Rectangle> rects = new ArrayList<Rectangle>();
        for (Glyph g : glyphs) {
            text.append(g.text);
            Rectangle r = rect(g);
            // A glyph that maps to several characters shares its width between them.
            int n = g.text.length();
            for (int k = 0; k < n; k++) {
                rects.add(new Rectangle(r.lwv() + r.getWidth() * k / n, r.lww(), r.lwv() + r.getWidth() * (k + 1) / n, r.lwy()));
            }
        }
        Glyph first = glyphs.get(0);
        hK state = new hK();
        state.e(new bT(first.font, first.pdFont));
        state.setFontSize((float) first.size);
        state.l(al.M(first.color));
        state.setFontStyle(style(first));
        return new hH(text.toString(), state, union(glyphs), new fB(first.x, first.baseline), rects);
    }

    private static int style(Glyph g) {
        String n = g.font.toLowerCase();
        int style = 0;
        PDFontDescriptor d = g.pdFont != null ? g.pdFont.getFontDescriptor() : null;
        if (n.contains("bold") || d != null && d.isForceBold()) {
            style |= 1;
        }
        if (n.contains("italic") || n.contains("oblique") || d != null && d.isItalic()) {
            style |= 2;
        }
        return style;
    }

    private static Rectangle rect(Glyph g) {
        return new Rectangle(g.x, g.baseline - g.size * 0.21, g.x + g.width, g.baseline + g.height);
    }

    private static Rectangle union(List<Glyph> glyphs) {
        Rectangle u = rect(glyphs.get(0));
        for (Glyph g : glyphs) {
            Rectangle r = rect(g);
            u = new Rectangle(Math.min(u.lwv(), r.lwv()), Math.min(u.lww(), r.lww()), Math.max(u.lwx(), r.lwx()), Math.max(u.lwy(), r.lwy()));
        }
        return u;
    }
}

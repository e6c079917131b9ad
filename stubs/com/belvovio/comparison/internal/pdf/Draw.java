package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.util.Matrix;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the PDF engine stand-in (see Document2). Draws what the callers put on a page. Items wait on their page until the document is saved,
 * read or rendered, and are then drawn with PDFBox in the order they came: items of the page's
 * flow one below the other from the top margin, the others at their own position.
 */
public final class Draw {
    private Draw() {
    }

    /** Adds an item to the page's flow. */
    static void flow(Page2 page, Object item) {
        page.pending().add(new FlowItem(toDrawable(item)));
    }

    /** Adds an item drawn at its own position. */
    static void at(Page2 page, Drawable item) {
        page.pending().add(item);
    }

    static void stamp(Page2 page, hJ stamp) {
        at(page, stamp);
    }

    private static Drawable toDrawable(Object item) {
        if (item instanceof Drawable) {
            return (Drawable) item;
        }
        if (item instanceof TextFragment) {
            return new FlowText((TextFragment) item);
        }
        throw new IllegalArgumentException("Cannot draw " + item);
    }

    /** Draws the items waiting on the page. */
    static void flush(Page2 page) {
        List<Drawable> items = new ArrayList<Drawable>(page.pending());
        page.pending().clear();
        if (items.isEmpty()) {
            return;
        }
        try (PDPageContentStream stream = new PDPageContentStream(page.document.pdf(), page.pdPage(),
                PDPageContentStream.AppendMode.APPEND, true, true)) {
            Canvas canvas = new Canvas(page, stream);
            for (Drawable d : items) {
                if (d instanceof FlowItem) {
                    double top = page.flowY();
                    double used = ((FlowItem) d).item.draw(canvas, page.box().getLowerLeftX() + page.lka().getMargin().DM(), top);
                    page.setFlowY(top - used);
                } else {
                    d.draw(canvas, 0, 0);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("The page could not be drawn: " + e.getMessage(), e);
        }
    }

    /** Draws every annotation's normal appearance into its page and removes the annotations. */
    static void flattenAnnotations(Page2 page) throws IOException {
        flush(page);
        List<PDAnnotation> annotations = page.pdPage().getAnnotations();
        if (annotations.isEmpty()) {
            return;
        }
        try (PDPageContentStream stream = new PDPageContentStream(page.document.pdf(), page.pdPage(),
                PDPageContentStream.AppendMode.APPEND, true, true)) {
            for (PDAnnotation a : annotations) {
                PDAppearanceStream ap = a.getNormalAppearanceStream();
                PDRectangle r = a.getRectangle();
                if (ap == null || r == null || a.isHidden()) {
                    continue;
                }
                PDFormXObject form = new PDFormXObject(ap.getCOSObject());
                // the form's box as its own matrix places it; drawing the form applies that matrix
                Rectangle2D box = form.getBBox() == null ? null : form.getBBox().transform(form.getMatrix()).getBounds2D();
                stream.saveGraphicsState();
                float sx = box != null && box.getWidth() > 0 ? r.getWidth() / (float) box.getWidth() : 1;
                float sy = box != null && box.getHeight() > 0 ? r.getHeight() / (float) box.getHeight() : 1;
                float bx = box != null ? (float) box.getX() : 0;
                float by = box != null ? (float) box.getY() : 0;
                stream.transform(new Matrix(sx, 0, 0, sy, r.getLowerLeftX() - bx * sx, r.getLowerLeftY() - by * sy));
                stream.drawForm(form);
                stream.restoreGraphicsState();
            }
        }
        page.pdPage().setAnnotations(new ArrayList<PDAnnotation>());
    }

    private static final class FlowItem implements Drawable {
        final Drawable item;

        FlowItem(Drawable item) {
            this.item = item;
        }

        @Override
        public double draw(Canvas canvas, double left, double top) throws IOException {
            return item.draw(canvas, left, top);
        }
    }

    /** A text fragment in the page's flow: one line below the previous item, wrapped to the width. */
    private static final class FlowText implements Drawable {
        private final TextFragment fragment;

        FlowText(TextFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public double draw(Canvas canvas, double left, double top) throws IOException {
            double size = 12;
            for (hH s : fragment.segments()) {
                size = Math.max(size, s.llD().getFontSize());
            }
            double lineHeight = size * 1.2;
            double x = left + fragment.lAO().lrz();
            double y = top - fragment.lAO().lrA() - size;
            if (fragment.segments().isEmpty() || fragment.getText().isEmpty()) {
                return lineHeight + fragment.lAO().lrA();
            }
            double width = canvas.width(fragment);
            double available = canvas.page.width() - canvas.page.lka().getMargin().DM() - canvas.page.lka().getMargin().DP();
            if (fragment.alignment() == cs.Center) {
                x = left + Math.max(0, (available - width) / 2);
            } else if (fragment.alignment() == cs.Right) {
                x = left + Math.max(0, available - width);
            }
            canvas.text(fragment, x, y);
            return lineHeight + fragment.lAO().lrA();
        }
    }

    /** PDFBox drawing on one page. */
    public static final class Canvas {
        final Page2 page;
        private final PDPageContentStream stream;

        Canvas(Page2 page, PDPageContentStream stream) {
            this.page = page;
            this.stream = stream;
        }

        /** Y of the top of the page inside its top margin. */
        public double marginTop() {
            return page.box().getUpperRightY() - page.lka().getMargin().DN();
        }

        public PDPageContentStream stream() {
            return stream;
        }

        /** Width of a fragment when drawn. */
        double width(TextFragment fragment) {
            double w = 0;
            for (hH s : fragment.segments()) {
                w += segmentWidth(s);
            }
            return w;
        }

        double segmentWidth(hH s) {
            bT font = s.llD().lns() != null ? s.llD().lns() : bT.byName("Helvetica");
            return styled(font, s.llD().getFontStyle()).m(s.getText(), s.llD().getFontSize());
        }

        private static bT styled(bT font, int style) {
            if (style == 0 || font.font() != null && (style & 1) == 0 && (style & 2) == 0) {
                return font;
            }
            String name = font.hY() == null ? "Helvetica" : font.hY();
            String lower = name.toLowerCase();
            if ((style & 1) != 0 && !lower.contains("bold")) {
                name += "-Bold";
            }
            if ((style & 2) != 0 && !lower.contains("italic") && !lower.contains("oblique")) {
                name += "-Italic";
            }
            return name.equals(font.hY()) ? font : bT.byName(name);
        }

        /** Draws the segments of a fragment one after another from (x, y) on the baseline. */
        public void text(TextFragment fragment, double x, double y) throws IOException {
            double cx = x;
            for (hH s : fragment.segments()) {
                cx += segment(s, cx, y);
            }
        }

        /** Draws one segment with its text state and returns its width. */
        public double segment(hH s, double x, double y) throws IOException {
            hK st = s.llD();
            bT font = styled(st.lns() != null ? st.lns() : bT.byName("Helvetica"), st.getFontStyle());
            float size = st.getFontSize() > 0 ? st.getFontSize() : 12;
            String text = s.getText();
            PDFont pdFont = font.drawingFont(text);
            text = bT.encodable(pdFont, text);
            double width = font.m(s.getText(), size);
            double baseline = y;
            if (st.isSuperscript()) {
                baseline += size * 0.33;
                size *= 0.7f;
            } else if (st.isSubscript()) {
                baseline -= size * 0.15;
                size *= 0.7f;
            }
            if (st.lmq() != null) {
                rect(x, y - size * 0.25, width, size * 1.2, null, st.lmq().lmM(), 0);
            }
            Color color = st.lyi() != null ? st.lyi().lmM() : Color.BLACK;
            if (!text.isEmpty()) {
                stream.beginText();
                stream.setFont(pdFont, size);
                stream.setNonStrokingColor(color);
                stream.newLineAtOffset((float) x, (float) baseline);
                stream.showText(text);
                stream.endText();
            }
            if (st.isUnderline()) {
                line(x, y - size * 0.12, x + width, y - size * 0.12, color, Math.max(0.5, size / 16));
            }
            if (st.lBh()) {
                line(x, y + size * 0.3, x + width, y + size * 0.3, color, Math.max(0.5, size / 16));
            }
            return width;
        }

        /** Draws a rectangle, stroked and filled where the colors are given. */
        public void rect(double x, double y, double w, double h, Color stroke, Color fill, double lineWidth) throws IOException {
            if (fill != null) {
                stream.setNonStrokingColor(fill);
                stream.addRect((float) x, (float) y, (float) w, (float) h);
                stream.fill();
            }
            if (stroke != null && lineWidth > 0) {
                stream.setStrokingColor(stroke);
                stream.setLineWidth((float) lineWidth);
                stream.addRect((float) x, (float) y, (float) w, (float) h);
                stream.stroke();
            }
        }

        public void line(double x1, double y1, double x2, double y2, Color color, double lineWidth) throws IOException {
            stream.setStrokingColor(color);
            stream.setLineWidth((float) lineWidth);
            stream.moveTo((float) x1, (float) y1);
            stream.lineTo((float) x2, (float) y2);
            stream.stroke();
        }

        public void image(PDImageXObject image, double x, double y, double w, double h) throws IOException {
            stream.drawImage(image, (float) x, (float) y, (float) w, (float) h);
        }

        /** Sets the fill and stroke opacity until the state is restored. */
        public void opacity(double value) throws IOException {
            PDExtendedGraphicsState gs = new PDExtendedGraphicsState();
            gs.setNonStrokingAlphaConstant((float) value);
            gs.setStrokingAlphaConstant((float) value);
            stream.setGraphicsStateParameters(gs);
        }
    }
}

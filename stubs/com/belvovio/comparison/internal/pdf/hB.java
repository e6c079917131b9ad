package com.belvovio.comparison.internal.pdf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF engine's text paragraph: lines of text fragments (k) in a box whose lower
 * left corner is its position (a), aligned within the box (setHorizontalAlignment). lBt gives the
 * box, sized by the lines.
 */
public class hB implements Drawable {
    private final List<TextFragment> lines = new ArrayList<TextFragment>();
    private fB position = new fB(0, 0);
    private cs alignment = cs.Left;

    /** Adds a line. */
    public void k(TextFragment line) {
        lines.add(line);
    }

    /** Sets the lower left corner. */
    public void a(fB value) {
        position = value;
    }

    public void setHorizontalAlignment(cs value) {
        alignment = value;
    }

    private static double lineHeight(TextFragment line) {
        double size = 0;
        for (hH s : line.segments()) {
            size = Math.max(size, s.llD().getFontSize());
        }
        return (size > 0 ? size : 12) * 1.2;
    }

    private static double lineWidth(TextFragment line) {
        double w = 0;
        for (hH s : line.segments()) {
            bT f = s.llD().lns() != null ? s.llD().lns() : bT.byName("Helvetica");
            w += f.m(s.getText(), s.llD().getFontSize());
        }
        return w;
    }

    /** The box of the paragraph. */
    public Rectangle lBt() {
        double h = 0;
        double w = 0;
        for (TextFragment line : lines) {
            h += lineHeight(line);
            w = Math.max(w, lineWidth(line));
        }
        return new Rectangle(position.lrz(), position.lrA(), position.lrz() + w, position.lrA() + h);
    }

    @Override
    public double draw(Draw.Canvas canvas, double left, double top) throws IOException {
        Rectangle box = lBt();
        double y = box.lwy();
        for (TextFragment line : lines) {
            double lh = lineHeight(line);
            y -= lh;
            double x = box.lwv();
            double free = box.getWidth() - lineWidth(line);
            if (alignment == cs.Center) {
                x += free / 2;
            } else if (alignment == cs.Right) {
                x += free;
            }
            canvas.text(line, x, y + lh * 0.2);
        }
        return box.getHeight();
    }
}

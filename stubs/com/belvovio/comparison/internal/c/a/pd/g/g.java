package com.belvovio.comparison.internal.c.a.pd.g;

import com.belvovio.comparison.internal.pdf.Draw;
import com.belvovio.comparison.internal.pdf.Graph;

import java.io.IOException;

/**
 * Stand-in for the PDF engine's graph: a box of the given size holding shapes (lFh). Setting its
 * left (bd) or top (be) offset fixes it at that offset from the top left of the page's margins,
 * so it takes no room in the page's flow.
 */
public class g extends Graph {
    private double left = Double.NaN;
    private double top = Double.NaN;

    public g(float width, float height) {
        super(width, height);
    }

    /** Sets the left offset. */
    public void bd(double value) {
        left = value;
    }

    /** Sets the top offset. */
    public void be(double value) {
        top = value;
    }

    public Shapes lFh() {
        return new Shapes();
    }

    @Override
    public double draw(Draw.Canvas canvas, double flowLeft, double flowTop) throws IOException {
        if (Double.isNaN(left) && Double.isNaN(top)) {
            return super.draw(canvas, flowLeft, flowTop);
        }
        super.draw(canvas, flowLeft + (Double.isNaN(left) ? 0 : left), canvas.marginTop() - (Double.isNaN(top) ? 0 : top));
        return 0;
    }
}

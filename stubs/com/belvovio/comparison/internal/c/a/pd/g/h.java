package com.belvovio.comparison.internal.c.a.pd.g;

import com.belvovio.comparison.internal.pdf.Draw;
import com.belvovio.comparison.internal.pdf.Graph;

import java.io.IOException;

/**
 * Stand-in for the PDF engine's line shape of a graph through the points {x1, y1, x2, y2, ...},
 * drawn with the color and width of lFg.
 */
public class h extends Graph.Shape {
    private final float[] points;

    public h(float[] points) {
        this.points = points.clone();
    }

    @Override
    protected void draw(Draw.Canvas canvas, double originX, double originY) throws IOException {
        for (int i = 0; i + 3 < points.length; i += 2) {
            canvas.line(originX + points[i], originY + points[i + 1], originX + points[i + 2], originY + points[i + 3],
                    lFg().stroke(), lFg().lineWidth());
        }
    }
}

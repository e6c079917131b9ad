package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.x.a;
import org.apache.pdfbox.contentstream.PDFGraphicsStreamEngine;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.image.PDImage;
import org.apache.pdfbox.pdmodel.graphics.state.PDGraphicsState;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the PDF engine stand-in (see Document2). Reads the painted paths of a page with PDFBox, and draws a path onto a page.
 */
public final class VectorGraphics {
    private VectorGraphics() {
    }

    public static List<a> read(Page2 page) {
        page.document.flush();
        final List<a> paths = new ArrayList<a>();
        PDFGraphicsStreamEngine engine = new PDFGraphicsStreamEngine(page.pdPage()) {
            private GeneralPath current = new GeneralPath();

            @Override
            public void appendRectangle(Point2D p0, Point2D p1, Point2D p2, Point2D p3) {
                current.moveTo(p0.getX(), p0.getY());
                current.lineTo(p1.getX(), p1.getY());
                current.lineTo(p2.getX(), p2.getY());
                current.lineTo(p3.getX(), p3.getY());
                current.closePath();
            }

            @Override
            public void drawImage(PDImage pdImage) {
            }

            @Override
            public void clip(int windingRule) {
            }

            @Override
            public void moveTo(float x, float y) {
                current.moveTo(x, y);
            }

            @Override
            public void lineTo(float x, float y) {
                current.lineTo(x, y);
            }

            @Override
            public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
                current.curveTo(x1, y1, x2, y2, x3, y3);
            }

            @Override
            public Point2D getCurrentPoint() {
                return current.getCurrentPoint();
            }

            @Override
            public void closePath() {
                current.closePath();
            }

            @Override
            public void endPath() {
                current = new GeneralPath();
            }

            @Override
            public void strokePath() throws IOException {
                paint(true, false);
            }

            @Override
            public void fillPath(int windingRule) throws IOException {
                paint(false, true);
            }

            @Override
            public void fillAndStrokePath(int windingRule) throws IOException {
                paint(true, true);
            }

            @Override
            public void shadingFill(COSName shadingName) {
            }

            private void paint(boolean stroke, boolean fill) throws IOException {
                PDGraphicsState gs = getGraphicsState();
                Color s = stroke ? new Color(gs.getStrokingColor().toRGB()) : null;
                Color f = fill ? new Color(gs.getNonStrokingColor().toRGB()) : null;
                double scale = gs.getCurrentTransformationMatrix().getScalingFactorX();
                paths.add(new a(current, s, f, gs.getLineWidth() * Math.abs(scale)));
                current = new GeneralPath();
            }
        };
        try {
            engine.processPage(page.pdPage());
        } catch (IOException e) {
            throw new com.belvovio.comparison.internal.c.a.pd.h.a(e.getMessage());
        }
        return paths;
    }

    public static void draw(Page2 page, final GeneralPath path, final Color stroke, final Color fill, final double lineWidth) {
        Draw.at(page, new Drawable() {
            @Override
            public double draw(Draw.Canvas canvas, double left, double top) throws IOException {
                PDPageContentStream s = canvas.stream();
                if (stroke != null) {
                    s.setStrokingColor(stroke);
                    s.setLineWidth((float) lineWidth);
                }
                if (fill != null) {
                    s.setNonStrokingColor(fill);
                }
                float[] c = new float[6];
                for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
                    switch (it.currentSegment(c)) {
                        case PathIterator.SEG_MOVETO:
                            s.moveTo(c[0], c[1]);
                            break;
                        case PathIterator.SEG_LINETO:
                            s.lineTo(c[0], c[1]);
                            break;
                        case PathIterator.SEG_QUADTO:
                            s.curveTo1(c[0], c[1], c[2], c[3]);
                            break;
                        case PathIterator.SEG_CUBICTO:
                            s.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]);
                            break;
                        default:
                            s.closePath();
                            break;
                    }
                }
                if (stroke != null && fill != null) {
                    s.fillAndStroke();
                } else if (fill != null) {
                    s.fill();
                } else {
                    s.stroke();
                }
                return 0;
            }
        });
    }
}

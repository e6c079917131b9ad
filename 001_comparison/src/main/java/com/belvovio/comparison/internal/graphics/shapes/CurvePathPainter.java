/*
 * Converts a gradient-fill record into one path plus a brush and passes both to a subclass's
 * drawPath. Modes 0 and 1 add one rectangle per mesh edge, each with a linear gradient between the
 * two vertex colours: horizontal for mode 0, vertical for mode 1. Mode 2 adds one triangle per
 * mesh triangle with either a solid or a path-gradient brush. Any other mode leaves the brush
 * null, so nothing is drawn. Each vertex colour comes from the vertex's width, height and count
 * fields, reduced to 8-bit channels.
 */
package com.belvovio.comparison.internal.graphics.shapes;

import com.belvovio.comparison.internal.graphics.drawing.ColorRef;
import com.belvovio.comparison.internal.graphics.drawing.Graphics2;
import com.belvovio.comparison.internal.graphics.drawing.PointF;
import com.belvovio.comparison.internal.graphics.drawing.Rectangle2;
import com.belvovio.comparison.internal.graphics.drawing.SolidBrush;
import com.belvovio.comparison.internal.emf.records.EmfRegionBounds;
import com.belvovio.comparison.internal.graphics.emf.MeshEdge;
import com.belvovio.comparison.internal.graphics.emf.MeshTriangle;
import com.belvovio.comparison.internal.graphics.handlers.TopologyRasterizer;
import com.belvovio.comparison.internal.graphics.painters.BaseShapePainter;
import com.belvovio.comparison.internal.graphics.painters.PainterOptions;
import com.belvovio.comparison.internal.graphics.paths.GraphicsPath;
import com.belvovio.comparison.internal.graphics.paths.LinearGradientBrush;
import com.belvovio.comparison.internal.graphics.paths.PathGradientBrush;
import com.belvovio.comparison.internal.graphics.records.GradientFillRecord;
import com.belvovio.comparison.internal.graphics.records.MeshRecord;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.system.array.MathUtil;

public abstract class CurvePathPainter extends BaseShapePainter {
    protected CurvePathPainter(PainterOptions painterOptions) {
        super(painterOptions);
    }

    /**
     * Called only once a brush has been built; by then that brush is already set on the
     * rasterizer.
     */
    protected abstract void drawPath(GraphicsPath path, TopologyRasterizer rasterizer);

    @Override
    public boolean shouldDraw(MetafileRecord record, TopologyRasterizer rasterizer) {
        return true;
    }

    @Override
    public void draw(MetafileRecord record, TopologyRasterizer rasterizer) {
        GradientFillRecord gradientFillRecord = (GradientFillRecord) record;
        GraphicsPath path = new GraphicsPath();
        com.belvovio.comparison.internal.graphics.drawing.Brush brush = null;
        MeshRecord mesh = gradientFillRecord.getMesh();

        // Each edge replaces brush, so only the last edge's gradient is used when drawing, while
        // the rectangle of every edge stays in the path.
        if (gradientFillRecord.getMode() == 0L || gradientFillRecord.getMode() == 1L) {
            for (MeshEdge edge : gradientFillRecord.getMesh().getEdges()) {
                EmfRegionBounds v1 = mesh.getVertices()[(int) edge.getStartIndex()];
                EmfRegionBounds v2 = mesh.getVertices()[(int) edge.getEndIndex()];

                if (gradientFillRecord.getMode() == 0L) {
                    // Mode 0 runs the gradient along x at the vertical midpoint. Vertices (0, 0)
                    // and (10, 20) give a gradient line from (0, 10) to (10, 10).
                    float median = (v1.getY() + v2.getY()) / 2;
                    PointF start = new PointF(v1.getX(), median);
                    PointF end = new PointF(v2.getX(), median);
                    brush = new LinearGradientBrush(start.copy(), end.copy(), toColor(v1).toArgb(), toColor(v2).toArgb());
                } else {
                    // Mode 1 runs the gradient along y at the horizontal midpoint. The same
                    // vertices give a line from (5, 0) to (5, 20).
                    float median = (v1.getX() + v2.getX()) / 2;
                    PointF start = new PointF(median, v1.getY());
                    PointF end = new PointF(median, v2.getY());
                    brush = new LinearGradientBrush(start.copy(), end.copy(), toColor(v1).toArgb(), toColor(v2).toArgb());
                }

                // The edge's two vertices become opposite corners of the rectangle added for that
                // edge.
                path.addRectangle(Rectangle2.fromCorners(v1.getX(), v1.getY(), v2.getX(), v2.getY()).toRectangle());
            }
        } else if (gradientFillRecord.getMode() == 2L) {
            int index = 0;
            // delta is the reciprocal of the magnitude of the transform's first element; a first
            // element of 2 gives 0.5.
            float delta = 1.0f / MathUtil.magnitude(rasterizer.getTransform().getElements()[0]);
            for (MeshTriangle t : mesh.getTriangles()) {
                EmfRegionBounds v1 = mesh.getVertices()[(int) t.getVertexA()];
                EmfRegionBounds v2 = mesh.getVertices()[(int) t.getVertexB()];
                EmfRegionBounds v3 = mesh.getVertices()[(int) t.getVertexC()];

                // Each triangle is widened by delta. Vertex A moves left and B moves right. C
                // moves left on even-numbered triangles and right on odd ones, which index tracks.
                PointF[] polygon = new PointF[] {
                        new PointF(v1.getX() - delta, v1.getY()),
                        new PointF(v2.getX() + delta, v2.getY()),
                        new PointF(v3.getX() + delta * (index % 2 == 0 ? -1 : 1), v3.getY())
                };
                ColorRef[] colors = new ColorRef[] { toColor(v1), toColor(v2), toColor(v3) };

                path.addTriangle(polygon);
                index++;
                // The brush is rebuilt after every triangle once the path is non-empty. Only the
                // last triangle's brush is used, and a PathGradientBrush is built over the whole
                // path accumulated so far.
                if (!path.getPathInfo().isEmpty()) {
                    // A solid brush is used when colors[0] equals the ARGB value of both other
                    // colours; otherwise a gradient brush centred on the first vertex is used.
                    if (colors[0].equals(colors[1].toArgb()) && colors[0].equals(colors[2].toArgb())) {
                        brush = new SolidBrush(colors[0].toArgb());
                    } else {
                        brush = new PathGradientBrush(path);
                        ((PathGradientBrush) brush).setCenterColor(colors[0].toArgb());
                        ((PathGradientBrush) brush).setCenterPoint(polygon[0].copy());
                        ((PathGradientBrush) brush).setSurfaceColors(colors);
                    }
                }
            }
        }

        if (brush != null) {
            rasterizer.setBrush(brush);
            // When the path scale is 1, the anti-alias mode is switched to 3 for this draw only.
            // The finally block restores the previous mode even if drawPath throws.
            if (path.getPathInfo().getScale() == 1) {
                int mode = ((Graphics2) rasterizer.getGraphics()).getAntiAliasMode();
                try {
                    ((Graphics2) rasterizer.getGraphics()).setAntiAliasMode(3);
                    drawPath(path, rasterizer);
                } finally {
                    ((Graphics2) rasterizer.getGraphics()).setAntiAliasMode(mode);
                }
            } else {
                drawPath(path, rasterizer);
            }
        }
    }

    /**
     * Red, green and blue come from the vertex's width, height and count fields, in that order.
     */
    private ColorRef toColor(EmfRegionBounds vertex) {
        return ColorRef.fromRgb(this.normalizeChannel(vertex.getWidth()), this.normalizeChannel(vertex.getHeight()), this.normalizeChannel(vertex.getCount()));
    }

    // Channels above 255 are 16-bit values and are scaled down to 8 bits.
    private int normalizeChannel(int value) {
        // Only the low 16 bits are kept. 0xFF00 is above 255 and becomes 0xFF, while 200 stays
        // 200.
        if ((value & 0xffff) > 255) return (value & 0xffff) >> 8; else return value & 0xffff;
    }
}

/*
 * Record type 118 that draws lines or triangles shaded with gradients built from per-vertex
 * colors. parse reads a rectangle, a vertex count, an index-group count and a mode, then the
 * vertices and either index pairs (modes 0 and 1) or index triples (mode 2). renderRecord swaps
 * the page transforms for the duration of the draw and dispatches on the mode to drawLines or
 * drawTriangles. Both methods look up vertices by index, skip references that are out of range,
 * and paint each pair or triple with a gradient.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.rendering.engine.graphics.core.formats.vector.metafiles.gdi.metafile.records.mesh.LineIndex;
import com.belvovio.comparison.internal.rendering.engine.graphics.core.formats.vector.metafiles.gdi.metafile.records.mesh.TriangleIndex;
import com.belvovio.comparison.internal.rendering.engine.graphics.core.formats.vector.metafiles.gdi.metafile.records.mesh.Vertex;
import com.belvovio.comparison.internal.drawing.state.GraphicsRenderer;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.drawing.geometry.LinearGradientBrush;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.rendering.engine.graphics.core.drawing.layout.geometry.PathGradientBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.BaseRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Outline;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Rectangle;
import java.io.IOException;

public class PolyDrawRecord extends BaseRecord {

    /// <summary>
    /// The bounding rectangle.
    /// </summary>
    private Rectangle bounds;

    /// <summary>
    /// The number of vertices.
    /// </summary>
    private int polygonCount;

    /// <summary>
    /// The number of vertex index pairs or triples.
    /// </summary>
    private int pointCount;

    /// <summary>
    /// Drawing mode: 0 or 1 draws lines, 2 draws triangles.
    /// </summary>
    private int polyType;

    /// <summary>
    /// The coordinates and colors of the vertices.
    /// </summary>
    private Vertex[] points;

    /// <summary>
    /// The vertex pairs for lines.
    /// </summary>
    private LineIndex[] lines;

    /// <summary>
    /// The vertex triples for triangle filling.
    /// </summary>
    private TriangleIndex[] triangles;

    @Override
    public void parse(byte[] reader, int offset, final int size) throws WmfException, IOException {
        // Rectangle
        this.bounds = BinaryReader.readRectangle(reader, offset);
        offset += 16;

        // vertex count
        this.polygonCount = BinaryReader.readInt(reader, offset);
        offset += 4;

        // pair or triple count
        this.pointCount = BinaryReader.readInt(reader, offset);
        offset += 4;

        // mode: 0 or 1 for lines, 2 for triangles
        this.polyType = BinaryReader.readInt(reader, offset);
        offset += 4;

        // array of vertices follows
        if (this.polygonCount < 0 || (long) this.polygonCount * 16 > (long) size - 28) {
            throw new IOException("Error reading vertices");
        }

        this.points = new Vertex[this.polygonCount];
        for (int i = 0; i < this.polygonCount; i=i+1) {
            this.points[i] = BinaryReader.readShortRecord(reader, offset);
            offset += 16;
        }

        // Modes other than 0, 1 and 2 read no index data and leave lines and triangles null.
        // renderRecord makes the same mode checks, so neither array is touched for such records.
        if (isLineType()) // lines
        {
            // Index pairs take 8 bytes each from the space left after the vertices; for example,
            // size 100 with 4 vertices leaves 8 bytes, enough for one pair.
            if (this.pointCount < 0 || (long) this.pointCount * 8 > (long) size - 28 - (long) this.polygonCount * 16) {
                throw new IOException("Error reading vertex pairs");
            }
            this.lines = new LineIndex[this.pointCount];
            for (int i = 0; i < this.pointCount; i=i+1) {
                this.lines[i] = BinaryReader.readPairRecord(reader, offset);
                offset += 8;
            }
        } else if (isTriangleType()) {
            // Triples take 12 bytes each, so 4 vertices need a size of 104 for one triangle.
            if (this.pointCount < 0 || (long) this.pointCount * 12 > (long) size - 28 - (long) this.polygonCount * 16) {
                throw new IOException("Error reading vertex triples");
            }
            this.triangles = new TriangleIndex[this.pointCount];
            for (int i = 0; i < this.pointCount; i=i+1) {
                this.triangles[i] = BinaryReader.readTripleRecord(reader, offset);
                offset += 12;
            }
        }
    }

    @Override
    public int type() {
        return 118;
    }

    @Override
    protected void renderRecord(final MetafileRenderer renderer, final Metafile metafile, final int objectIndex) throws WmfException {
        BaseRenderer page = renderer.getPage();
        Matrix currentMatrix = page.getCurrentTransform();
        Matrix normalMatrix = page.getBaseTransform();

        try {
            // append works on the copy, which leaves currentMatrix intact for the restore in
            // finally. The combined matrix becomes the world transform, and the local transform is
            // set to identity while drawing.
            Matrix prependMatrix = currentMatrix.copy();
            prependMatrix.append(normalMatrix);

            page.setWorldTransform(prependMatrix);
            page.setTransform(Matrix.IDENTITY);

            if (isLineType()) {
                drawLines(renderer);
            } else if (isTriangleType()) {
                drawTriangles(renderer);
            }

        } finally {
            // Restoring in finally puts both matrices back even if drawing throws, so later
            // records see the original transforms.
            page.setTransform(currentMatrix);
            page.setWorldTransform(normalMatrix);
        }
    }

    /// <summary>
    /// Draws triangles.
    /// </summary>
    /// <param name="renderer">Contains current rendering properties</param>
    private void drawTriangles(GraphicsRenderer renderer) {
        for (TriangleIndex triangle : this.triangles) {
            // A triangle with any index outside the vertex array is skipped instead of causing an
            // error.
            if (!isVertexIndex(triangle.getFirst()) || !isVertexIndex(triangle.getSecond())
                    || !isVertexIndex(triangle.getThird())) {
                continue;
            }
            Vertex p1 = this.points[triangle.getFirst()];
            Vertex p2 = this.points[triangle.getSecond()];
            Vertex p3 = this.points[triangle.getThird()];

            FloatPoint[] pathPoints = new FloatPoint[]{
                    new FloatPoint(p1.getX(), p1.getY()),
                    new FloatPoint(p2.getX(), p2.getY()),
                    new FloatPoint(p3.getX(), p3.getY())
            };

            // There is one solid color per corner, in the same order as pathPoints, so brushes[i]
            // belongs to vertex i of the gradient path.
            StrokeFactory[] brushes = new StrokeFactory[]{
                    strokeOf(p1),
                    strokeOf(p2),
                    strokeOf(p3),
            };

            Path2 graphicsPath = new Path2();

            graphicsPath.setPoints(pathPoints);

            // Empty shapes are skipped.
            if (graphicsPath.getBounds().isEmpty()) {
                continue;
            }

            PathGradientBrush Operation = new PathGradientBrush(graphicsPath);

            // The first vertex supplies the base brush color and the gradient origin, and
            // setBrushes supplies the color for every vertex.
            Operation.setBrush(brushes[0]);
            Operation.setOrigin(pathPoints[0]);
            Operation.setBrushes(brushes);
            renderer.getPage().paint(Operation, graphicsPath);
        }
    }

    /// <summary>
    /// Draws line.
    /// </summary>
    /// <param name="renderer">Contains current rendering properties</param>
    private void drawLines(GraphicsRenderer renderer) {
        Outline graphicsPathGradient;

        for (LineIndex line : this.lines) {
            if (!isVertexIndex(line.getFirst()) || !isVertexIndex(line.getSecond())) {
                continue;
            }
            Vertex p1 = this.points[line.getFirst()];
            Vertex p2 = this.points[line.getSecond()];


            // The outline is the rectangle spanned by the two vertices, given as x, y, width and
            // height. Width or height is negative when the second vertex lies left of or above the
            // first.
            graphicsPathGradient = new Outline(p1.getX(), p1.getY(), p2.getX() - p1.getX(), p2.getY() - p1.getY());
            LinearGradientBrush brush = null;
            // Mode 0 lays the gradient axis horizontally at the vertices' mean y; for example,
            // vertices (0,0) and (10,4) give an axis from (0,2) to (10,2).
            if (this.polyType == 0) {
                float centerY = (p1.getY() + p2.getY()) / 2.0f;
                FloatPoint pp1 = new FloatPoint(p1.getX(), centerY);
                FloatPoint pp2 = new FloatPoint(p2.getX(), centerY);
                StrokeFactory pb1 = strokeOf(p1);
                StrokeFactory pb2 = strokeOf(p2);

                brush = new LinearGradientBrush(pp1, pp2, pb1, pb2);
            } else {
                // Mode 1 lays the axis vertically at the mean x, despite the variable name; the
                // same vertices give an axis from (5,0) to (5,4).
                float centerY = (p1.getX() + p2.getX()) / 2.0f;
                FloatPoint pp1 = new FloatPoint(centerY, p1.getY());
                FloatPoint pp2 = new FloatPoint(centerY, p2.getY());

                StrokeFactory pb1 = strokeOf(p1);
                StrokeFactory pb2 = strokeOf(p2);

                brush = new LinearGradientBrush(pp1, pp2, pb1, pb2);
            }

            renderer.getPage().paintRectangle(brush, graphicsPathGradient);

        }
    }

    /// <summary>
    /// Creates a brush from the color of a vertex.
    /// </summary>
    /// <param name="p">Vertex holding 16-bit color channels</param>
    /// <returns>Instance of <see cref="StrokeFactory"/></returns>
    private StrokeFactory strokeOf(Vertex p) {
        // Keeps the high byte of each 16-bit channel; for example, 0xFF00 becomes 255 and 0x8000
        // becomes 128.
        return StrokeFactory.fromRgb((p.getRed() >> 8) & 0xff, (p.getGreen() >> 8) & 0xff, (p.getBlue() >> 8) & 0xff);
    }

    private boolean isLineType() {
        return this.polyType == 0 || this.polyType == 1;
    }

    private boolean isTriangleType() {
        return this.polyType == 2;
    }

    /**
     * Negative indexes and indexes at or past the vertex count yield false.
     */
    private boolean isVertexIndex(long index) {
        return index >= 0 && index < this.points.length;
    }
}

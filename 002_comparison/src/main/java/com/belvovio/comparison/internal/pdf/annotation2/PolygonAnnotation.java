/*
 * Reads the annotation's "Vertices" array as coordinate pairs and uses them twice. First, it
 * builds a drawing path that starts at the first vertex and draws lines through the rest, with
 * fill and stroke colour taken from the annotation colour. Second, it sizes the appearance form to
 * the vertices' bounding box. The vertices are read again from the dictionary on every call, so
 * both results follow the current dictionary contents.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.engine.core.lang.InvalidCastException;
import com.belvovio.comparison.internal.c.a.pd.engine.core.lang.MathUtil;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfFieldRef;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A class that models general polygon annotations. This class is abstract.
 */
public abstract class PolygonAnnotation extends MarkupAnnotation {
    private static final Logger LOGGER = Logger.getLogger(PolygonAnnotation.class.getName());

    static {
        // Stops records from going to parent handlers, so messages logged here reach only handlers
        // attached to this logger.
        LOGGER.setUseParentHandlers(false);
    }

    /**
     * Initializes a new instance of the class.
     */
    PolygonAnnotation(PdfFieldRef artifact, PdfDocument document) {
        super(artifact, document);
    }

    /**
     * Gets the vertices.
     */
    public Point2[] getVertices() {
        try {
            // The array is flat (x1, y1, x2, y2, ...), and integer division drops an odd trailing
            // number, so 5 numbers give 2 points.
            PdfArray arr = getDictionary().get("Vertices").toArray();
            Point2[] vertices = new Point2[arr.getCount() / 2];

            // Point i takes elements 2i and 2i+1; for example, i = 1 reads indices 2 and 3.
            for (int i = 0; i < vertices.length; i++)
                vertices[i] = new Point2(arr.get(2 * i).toNumber().toDouble(), arr.get(2 * i + 1).toNumber().toDouble());

            return vertices;
        } catch (InvalidCastException e) {
            // A non-array or non-numeric entry ends up here; it is logged and null is returned,
            // which callers treat as having no vertices.
            LOGGER.log(Level.INFO, "Exception occur", e);
            return null;
        }
    }

    @Override
    boolean isAppearanceUpdatable() {
        return updatingAppearance;
    }

    ArrayList2<AppearanceOperation> buildAppearanceContent(PdfAnnotation.AppearanceState state, PdfAnnotation pdfDrawing) {
        // Save and restore state wrap the operations, so the colours set here don't affect later
        // content.
        final ArrayList2<AppearanceOperation> operations = new ArrayList2<>();
        operations.addItem(new AppearanceOperation.SaveGraphicsState());
        operations.addItem(new AppearanceOperation.SetFillColor(getColor().toRgb()));
        operations.addItem(new AppearanceOperation.SetStrokeColor(getColor().toRgb()));
        // The counter lets only the first point start the path; three vertices give MoveTo,
        // LineTo, LineTo.
        int i = 0;
        Point2[] vertices = getVertices();
        // Null vertices become an empty array, leaving only the state, colour and paint
        // operations.
        for (Point2 point : vertices != null ? vertices : new Point2[0]) {
            if (i == 0)
                operations.addItem(new AppearanceOperation.MoveTo(point.getX(), point.getY()));
            else
                operations.addItem(new AppearanceOperation.LineTo(point.getX(), point.getY()));
            i++;
        }
        operations.addItem(new AppearanceOperation.PaintPath());
        operations.addItem(new AppearanceOperation.RestoreGraphicsState());
        return operations;
    }

    @Override
    FormXObject createAppearanceStream(String pdfFormResourceName, PdfAnnotation pdfDrawing) {
        // The base stream is kept, and only its bounding box and matrix are narrowed below.
        final FormXObject formXObject = super.createAppearanceStream(pdfFormResourceName, pdfDrawing);

        Rectangle2 bbox = null;

        Point2[] vertices = getVertices();
        // Without readable vertices, the base stream is returned unchanged.
        if (vertices == null)
            return formXObject;

        // Bounding box of all vertices
        for (Point2 point : vertices) {
            // The first point seeds a zero-size box and later points widen it; (10,20) then (4,30)
            // give llx 4, lly 20, urx 10, ury 30.
            if (bbox == null) {
                bbox = new Rectangle2(point.getX(), point.getY(), point.getX(), point.getY());
            } else {
                double llx = MathUtil.min(bbox.getLLX(), point.getX());
                double lly = MathUtil.min(bbox.getLLY(), point.getY());
                double urx = MathUtil.max(bbox.getURX(), point.getX());
                double ury = MathUtil.max(bbox.getURY(), point.getY());

                bbox.setLLX(llx);
                bbox.setLLY(lly);
                bbox.setURX(urx);
                bbox.setURY(ury);
            }
        }

        formXObject.setBBoxEntry(bbox);
        // The annotation rectangle is set to the same box, so it tracks the vertices.
        setRect(bbox);
        // Translating by minus the lower-left corner moves that corner to the origin; with llx 4
        // and lly 20 the offsets are -4 and -20.
        final Matrix matrix = new Matrix(1D, 0D, 0D, 1D, -bbox.getLLX(), -bbox.getLLY());
        formXObject.setMatrix(matrix);

        return formXObject;
    }

    @Override
    List buildOperations(PdfAnnotation.AppearanceState state, PdfAnnotation pdfDrawing) {
        return this.buildAppearanceContent(state, pdfDrawing);
    }
}

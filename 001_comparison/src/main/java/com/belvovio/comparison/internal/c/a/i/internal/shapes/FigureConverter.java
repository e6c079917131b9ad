/*
 * Converts between a path resource, which stores a flat sequence of records, and a GraphicsPath
 * made of Bezier segments. Reading groups the records with RecordGroups and turns each group into
 * a point array. It then adds one BezierPath per group, taking the closed flag from the group's
 * first record. Writing walks the figure's segments and has ShapeConverter turn each BezierPath
 * into a header plus Bezier records converted against the document size. The concatenated records
 * are stored as the resource's raw points.
 */
package com.belvovio.comparison.internal.c.a.i.internal.shapes;

import com.belvovio.comparison.internal.core.engine.graphics.runtime.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.graphics.runtime.Disposable;
import com.belvovio.comparison.internal.imaging2.GraphicsPath;
import com.belvovio.comparison.internal.imaging2.Segment;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.core.engine.graphics.internal.Exceptions.ApplicationException;
import com.belvovio.comparison.internal.core.engine.graphics.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.graphics.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.graphics.internal.typing.TypeCaster;
import com.belvovio.comparison.internal.core.engine.graphics.formats.vector.paths.BezierRecord;
import com.belvovio.comparison.internal.core.engine.graphics.formats.vector.paths.RecordEntry;
import com.belvovio.comparison.internal.graphics.paths.PathResource;
import com.belvovio.comparison.internal.c.a.i.shapes.BezierPath;

import java.util.Iterator;

public final class FigureConverter {

    /// <summary>
    /// Converts pointers to Bezier figure.
    /// </summary>
    /// <param name="pathResource">Path resource with figures.</param>
    /// <returns>Bezier figure.</returns>
    public static GraphicsPath fromResource(PathResource pathResource) {
        if (pathResource == null) {
            throw new ArgumentNullException("pathResource");
        }

        // The figure starts empty, so a resource with no Bezier records yields a path with no
        // segments.
        GraphicsPath figure = new GraphicsPath();
        addRecords(figure, pathResource);

        return figure;
    }

    /// <summary>
    /// Converts Bezier figure to path resource.
    /// </summary>
    /// <param name="figure">Bezier figure.</param>
    /// <param name="docSize">Document size.</param>
    /// <returns>Path resource ready to write to output.</returns>
    public static PathResource toResource(GraphicsPath figure, Size2 docSize) {
        if (figure == null) {
            throw new ArgumentNullException("figure");
        }

        PathResource pathResource = new PathResource();
        // The document size is copied before use, so the conversion works on its own instance of
        // it.
        pathResource.setPointsRaw(toRecords(figure, docSize.copy()));
        return pathResource;
    }

    private static void addRecords(GraphicsPath figure, PathResource pathResource) {
        // Each group is one run of Bezier records between non-Bezier records and becomes one
        // segment of the path.
        Iterator<ItemList<BezierRecord>> iterator = RecordGroups.groupRecords(pathResource.getPointsRaw()).iterator();
        try {
            while (iterator.hasNext()) {
                ItemList<BezierRecord> records = iterator.next();
                if (records == null) {
                    throw new ArgumentNullException("records");
                }

                if (records.isEmpty()) {
                    throw new ArgumentException("records empty");
                }

                // Segments keep the order of their groups in the resource.
                figure.addSegment(new BezierPath(RecordGroups.toPointArray(records), records.get_Item(0).isClosed()));
            }
        } finally {
            // The iterator is disposed in the finally block whether the loop ends normally or
            // throws.
            if (TypeCaster.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private static ItemList<RecordEntry> toRecords(GraphicsPath figure, Size2 docSize) {
        ItemList<RecordEntry> records = new ItemList<RecordEntry>();
        for (Segment segment : figure.getItemsArray()) {
            // Any non-Bezier segment aborts the whole conversion with an ApplicationException, and
            // no partial record list is returned.
            if (!TypeCaster.is(segment, BezierPath.class)) {
                throw new ApplicationException("Only Bezier shapes are supported");
            }

            // Records of all segments are appended in segment order, each segment contributing its
            // own header and Bezier records.
            records.addRange(ShapeConverter.toRecords((BezierPath) segment, docSize));
        }

        return records;
    }

    // preventing class instantiation.
    private FigureConverter() {
    }
}

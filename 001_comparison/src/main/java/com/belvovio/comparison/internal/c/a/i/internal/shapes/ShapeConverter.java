/*
 * Converts between a run of Bezier records and a BezierPath. toShape builds the path from the
 * run's points and the closed flag of its first record. toRecords writes a header record with the
 * closed flag and segment count, followed by one Bezier record for each three points.
 * CurveConverter converts each of those point triples against the document size.
 */
package com.belvovio.comparison.internal.c.a.i.internal.shapes;

import com.belvovio.comparison.internal.core.engine.graphics.runtime.collections.generic.ItemList;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.imaging2.Segment;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.core.engine.graphics.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.graphics.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.graphics.formats.vector.paths.BezierRecord;
import com.belvovio.comparison.internal.core.engine.graphics.formats.vector.paths.GroupHeaderRecord;
import com.belvovio.comparison.internal.core.engine.graphics.formats.vector.paths.RecordEntry;
import com.belvovio.comparison.internal.c.a.i.shapes.BezierPath;

/// <summary>
/// Bezier shape converter.
/// </summary>
public final class ShapeConverter {

    /// <summary>
    /// Converts records to Bezier shape.
    /// </summary>
    /// <param name="records">Records to convert.</param>
    /// <returns>Shape based on records.</returns>
    public static Segment toShape(ItemList<BezierRecord> records) {
        if (records == null) {
            throw new ArgumentNullException("records");
        }

        // An empty run has no first record to read the closed flag from, so it is rejected.
        if (records.isEmpty()) {
            throw new ArgumentException("records empty");
        }

        // The closed flag is taken only from the first record; the flags of the other records are
        // not read.
        return new BezierPath(RecordGroups.toPointArray(records), records.get_Item(0).isClosed());
    }

    /// <summary>
    /// Converts Bezier shape to records.
    /// </summary>
    /// <param name="shape">Bezier shape to convert.</param>
    /// <param name="docSize">Document size.</param>
    /// <returns>Records based on shape.</returns>
    public static ItemList<RecordEntry> toRecords(BezierPath shape, Size2 docSize) {
        if (shape == null) {
            throw new ArgumentNullException("shape");
        }

        Curve2[] points = shape.getPoints();
        // Segment count kept within 16 bits.
        int segmentsCount = points.length / 3 & 0xffff;

        ItemList<RecordEntry> records = new ItemList<RecordEntry>();
        // Fewer than three points give a count of zero, and then neither a header nor any Bezier
        // record is written.
        if (segmentsCount == 0) {
            return records;
        }

        // Example: nine points give a count of three, so the list holds the header followed by
        // three Bezier records, four entries in all.
        GroupHeaderRecord groupHeaderRecord = new GroupHeaderRecord();
        groupHeaderRecord.setClosed(shape.isClosed());
        groupHeaderRecord.setSegmentCount(segmentsCount);
        records.addItem(groupHeaderRecord);

        for (int i = 0; i < points.length; i += 3) {
            BezierRecord bezierRecord = new BezierRecord();
            // Every Bezier record repeats the shape's closed flag, matching the header.
            bezierRecord.setClosed(shape.isClosed());
            // Points i, i + 1 and i + 2 go into one record, in that order.
            bezierRecord.setPoints(CurveConverter.convertPoints(docSize, points[i], points[i + 1], points[i + 2]));
            records.addItem(bezierRecord);
        }

        return records;
    }

    // preventing class instantiation.
    private ShapeConverter() {
    }
}

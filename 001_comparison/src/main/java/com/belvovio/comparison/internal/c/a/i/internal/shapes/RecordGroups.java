/*
 * Splits a flat record sequence into runs of Bezier records and flattens one run into a single
 * point array. groupRecords treats every record that is not a BezierRecord as a boundary between
 * runs. toPointArray concatenates the points of each record in a run and prefixes the array with
 * copies of its last two points. FigureConverter and ShapeConverter feed each resulting array into
 * a BezierPath.
 */
package com.belvovio.comparison.internal.c.a.i.internal.shapes;

import com.belvovio.comparison.internal.core.engine.graphics.runtime.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.engine.graphics.runtime.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.graphics.runtime.Disposable;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.core.engine.graphics.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.graphics.internal.typing.TypeCaster;
import com.belvovio.comparison.internal.core.engine.graphics.formats.vector.paths.BezierRecord;
import com.belvovio.comparison.internal.core.engine.graphics.formats.vector.paths.RecordEntry;

import java.util.Iterator;

/// <summary>
/// Creates groups of records.
/// </summary>
public final class RecordGroups {

    /// <summary>
    /// Groups records.
    /// </summary>
    /// <param name="records">Records to group.</param>
    /// <returns>Groups of Bezier records.</returns>
    public static ItemList<ItemList<BezierRecord>> groupRecords(ItemCollection<RecordEntry> records) {
        if (records == null) {
            throw new ArgumentNullException("records");
        }

        ItemList<ItemList<BezierRecord>> groups = new ItemList<ItemList<BezierRecord>>();
        ItemList<BezierRecord> current = new ItemList<BezierRecord>();
        Iterator<RecordEntry> iterator = records.iterator();
        try {
            while (iterator.hasNext()) {
                // as returns null for records of other types, and that null is what marks a group
                // boundary.
                BezierRecord bezierRecord = TypeCaster.as(iterator.next(), BezierRecord.class);
                if (bezierRecord != null) {
                    current.addItem(bezierRecord);
                } else {
                    // Only a non-empty run is closed off, so leading or back-to-back boundary
                    // records never produce empty groups; example: header, B1, B2, header, B3
                    // gives [[B1, B2], [B3]].
                    if (!current.isEmpty()) {
                        groups.addItem(current);
                        current = new ItemList<BezierRecord>();
                    }
                }
            }
        } finally {
            if (TypeCaster.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The last run has no boundary after it and is added here.
        if (!current.isEmpty()) {
            groups.addItem(current);
        }

        return groups;
    }

    /// <summary>
    /// Converts point group to array of points.
    /// </summary>
    /// <param name="records">List of pointers.</param>
    /// <returns>Points single array.</returns>
    public static Curve2[] toPointArray(ItemCollection<BezierRecord> records) {
        if (records == null) {
            throw new ArgumentNullException("records");
        }

        ItemList<Curve2> points = new ItemList<Curve2>();

        Iterator<BezierRecord> iterator = records.iterator();
        try {
            while (iterator.hasNext()) {
                BezierRecord pointer = iterator.next();
                // Points are appended record by record in input order.
                points.addRange(pointer.getPoints());
            }
        } finally {
            if (TypeCaster.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Prepends copies of the last two points.
        if (points.size() > 1) {
            // Example with points p0..p4: the first insert puts a copy of p4 at the front; the
            // list has grown by one, so index size - 2 now holds p3, and the second insert gives
            // p3', p4', p0, p1, p2, p3, p4.
            points.insertItem(0, points.get_Item(points.size() - 1).copy());
            points.insertItem(0, points.get_Item(points.size() - 2).copy());
        }

        // With one point or none nothing is prepended, and an empty input gives an empty array.
        return points.toArray(new Curve2[0]);
    }

    // preventing class instantiation.
    private RecordGroups() {
    }
}

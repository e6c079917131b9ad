/*
 * Reads a list of points that starts with an int count; PointReader reads the points themselves.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.PointList;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

class ListReader {
    public static PointList readList(StreamReader reader) {
        PointList pointList = new PointList();
        pointList.setCount(reader.readInt());
        // A count of zero or less reads nothing more, so the list stays empty but keeps the raw
        // count as read.
        if (pointList.getCount() > 0)
            pointList.add(PointReader.readPoints(pointList.getCount(), reader));

        return pointList;
    }
}

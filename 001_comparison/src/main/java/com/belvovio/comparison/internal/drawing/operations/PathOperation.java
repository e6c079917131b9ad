/*
 * Adds one straight segment from start to end to the parent path record, converting each point
 * with PointConverter before metafile.addLine. Both points start as new PointF instances, so a
 * segment is still emitted if neither setter was called.
 */
package com.belvovio.comparison.internal.drawing.operations;

import com.belvovio.comparison.internal.core.graphics.imaging.PointF;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.Metafile;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.PageCache;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.PathRecord;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.PointConverter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;

public class PathOperation extends PathElementOperation {
    /**
     * The setters copy into these instances with cloneTo, and the getters return the same objects,
     * so mutating a returned point moves that end of the segment.
     */
    private PointF start = new PointF();
    private PointF end = new PointF();

    public PointF getStart() {
        return this.start;
    }

    public void setStart(PointF value) {
        value.cloneTo(start);
    }

    public PointF getEnd() {
        return this.end;
    }

    public void setEnd(PointF value) {
        value.cloneTo(end);
    }

    @Override
    protected void addToPath(ImageBase page, PageCache pageCache, Metafile metafile, PathRecord parentRecord) {
        metafile.addLine(parentRecord, PointConverter.fromPoint(start), PointConverter.fromPoint(end));
    }
}

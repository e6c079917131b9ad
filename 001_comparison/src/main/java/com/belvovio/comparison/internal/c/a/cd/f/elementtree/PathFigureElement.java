/*
 * Converts one path figure record into a Subpath by turning each of its PolyLineSegment items into
 * point segments through PolyLineSegmentElement. The Subpath is made at the first converted
 * segment and takes its closed flag from isClosed, which caches the record's own flag.
 */
package com.belvovio.comparison.internal.c.a.cd.f.elementtree;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.PathFigure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.PolyLineSegment;

public class PathFigureElement extends ElementNode {

    private Subpath pathFigure;
    private ValueHolder<Boolean> closedCache = new ValueHolder<Boolean>();
    private ValueHolder<Boolean> flagCache = new ValueHolder<Boolean>();
    private PathFigure sourceFigure;

    PathFigureElement(PathFigure pathFigure, ElementNode parent) {
        super(parent);
        if (pathFigure == null) {
            throw new ArgumentNullException2("element");
        }

        this.sourceFigure = pathFigure;
    }

    final Subpath createFigure() {
        // A figure with null or empty items, or with no item that converts, yields null, which is
        // not cached.
        if (pathFigure == null && sourceFigure.getItems() != null && sourceFigure.getItems().length > 0) {
            for (Object item : sourceFigure.getItems()) {
                PolyLineSegment2 segments = null;
                // Items of any other type are skipped, as are polyline segments whose points fail
                // to parse.
                if (TypeUtils.isInstanceOf(item, PolyLineSegment.class)) {
                    segments = (new PolyLineSegmentElement((PolyLineSegment) item, this)).createPoints();
                }

                if (segments != null) {
                    // Creating the Subpath here, rather than before the loop, keeps a figure with
                    // no usable segment from producing an empty Subpath.
                    if (pathFigure == null) {
                        pathFigure = new Subpath();
                        pathFigure.setClosed(isClosed());
                    }

                    pathFigure.addSegment(segments);
                }
            }
        }

        return pathFigure;
    }

    final boolean isClosed() {
        if (!closedCache.hasValue()) {
            // The flag is read once; later calls return the cached value.
            closedCache = new ValueHolder<Boolean>(sourceFigure.isClosed());
        }
        return closedCache.getValue();
    }
}

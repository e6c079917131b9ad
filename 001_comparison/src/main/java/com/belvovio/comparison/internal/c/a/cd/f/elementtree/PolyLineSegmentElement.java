/*
 * Parses the points string of a polyline segment record with DocumentStyles and wraps the points
 * in a PolyLineSegment2, which PathFigureElement adds to its Subpath.
 */
package com.belvovio.comparison.internal.c.a.cd.f.elementtree;

import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.iv.DocumentStyles;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.PolyLineSegment;

public class PolyLineSegmentElement extends ElementNode {

    private ValueHolder<Boolean> cachedFlag = new ValueHolder<Boolean>();
    private PolyLineSegment2 points;
    private PolyLineSegment sourceSegment;

    PolyLineSegmentElement(PolyLineSegment segment, ElementNode parent) {
        super(parent);
        if (segment == null) {
            throw new ArgumentNullException2("element");
        }

        this.sourceSegment = segment;
    }

    final PolyLineSegment2 createPoints() {
        if (points == null) {
            DocumentStyles pointsReader = new DocumentStyles();
            // When parsing fails, null is returned and not cached, so the next call parses again;
            // the caller then skips this segment.
            if (pointsReader.tryParse(sourceSegment.getPoints())) {
                points = new PolyLineSegment2(pointsReader.getPoints());
            }
        }

        return points;
    }
}

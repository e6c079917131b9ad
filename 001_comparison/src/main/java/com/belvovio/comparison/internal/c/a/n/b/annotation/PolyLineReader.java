/*
 * Builds a polyline annotation. LineColor is the only required property; without it the method
 * returns null. With it, each "Point" element is wrapped in a PointAdapter while
 * helper.tryReadOffset reads one offset, and only successful reads are kept, in element order. A
 * PolyLine is built even when no point reads, giving an empty array.
 */
package com.belvovio.comparison.internal.c.a.n.b.annotation;

import com.belvovio.comparison.internal.core.engine.document.layout.geometry.Offset;
import com.belvovio.comparison.internal.core.engine.document.layout.graphics.ColorValue;
import com.belvovio.comparison.internal.core.engine.document.layout.model.Annotation;
import com.belvovio.comparison.internal.core.engine.document.layout.model.PolyLine;
import com.belvovio.comparison.internal.core.engine.document.layout.nodes.Point;
import com.belvovio.comparison.internal.core.engine.document.layout.nodes.PointAdapter;
import com.belvovio.comparison.internal.core.engine.document.layout.util.Disposable;
import com.belvovio.comparison.internal.core.engine.document.system.collections.Generic.List;

/**
 * Poly Line annotation reader class.
 */
public class PolyLineReader extends AnnotationReader {
    /**
     * Gets the annotation type.
     *
     * @return The annotation type.
     */
    @Override
    protected String getAnnotationType() {
        return "PolyLine";
    }

    /**
     * Creates new annotation.
     *
     * @param helper Annotation data helper.
     * @return New annotation.
     */
    @Override
    protected Annotation createAnnotation(TopologyRasterizer helper) {
        PolyLine annotation = null;
        // haveData starts true, and only a missing LineColor clears it.
        boolean haveData = true;

        // Read points.
        List<Offset> points = new List<Offset>();

        ColorValue[] tempVar = new ColorValue[]{null};
        if ((helper.tryGetValue("LineColor", tempVar)) == false) {
            haveData = false;
        }
        ColorValue lineColor = tempVar[0];

        if (haveData) {
            // Process points.
            for (Point point : helper.getElements("Point")) {
                Disposable ada = new PointAdapter(point);
                // The finally block disposes the adapter even if tryReadOffset throws, so each
                // adapter is released before the next element is read.
                try {
                    Offset pt = new Offset();
                    Offset[] tempVar2 = new Offset[]{pt};
                    boolean boolVar = helper.tryReadOffset(tempVar2);
                    // The read offset is copied out of the slot into pt before the success check,
                    // and is used only when boolVar is true.
                    tempVar2[0].copyTo(pt);
                    if (boolVar) {
                        // A failed read drops that point without stopping the loop. For example,
                        // with three Point elements where the second fails, the result has two
                        // offsets.
                        points.addItem(pt.copy());
                    }
                } finally {
                    if (ada != null) {
                        ada.dispose();
                    }
                }
            }

            // Build annotation if possible (all required properties are read).
            annotation = new PolyLine(points.toArray(new Offset[0]), lineColor);
        }

        // This is null only when LineColor is missing.
        return annotation;
    }
}

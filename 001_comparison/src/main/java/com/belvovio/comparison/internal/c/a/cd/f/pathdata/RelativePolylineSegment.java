/*
 * Handles a relative polyline in path data: consumes every following x,y offset, each applied to
 * the point reached by the previous one. The resulting vertices are appended to the last subpath's
 * trailing polyline, or to a new one starting at the current point. The context's current point
 * advances with each offset, so the next command continues from the final vertex, and control then
 * returns to the selector command.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pathdata;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.pathconverter.ConverterContext;
import com.belvovio.comparison.internal.c.a.cd.core.pathconverter.PathCommand;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class RelativePolylineSegment implements PathCommand {
    @Override
    public final boolean isSelector() {
        return false;
    }

    @Override
    public final void process(ConverterContext context, PathDataScanner[] scanner, CompositePath[] result) {
        if (context == null) {
            throw new ArgumentNullException2("xamlPathConverter");
        }
        if (result[0] == null) {
            throw new ArgumentNullException2("result");
        }
        ItemList values = new ItemList<>();
        // Offsets are collected until the context stops returning complete pairs; at least one is
        // required below.
        for (double[] tempArray; (tempArray = context.readDoubles(scanner, 2)).length == 2; ) {
            values.addItem(tempArray);
        }

        if (values.size() <= 0) {
            throw new ParseException2("Can't read double values from data string");

        }

        // The origin is the base for the first offset when no point exists yet.
        if (context.getCurrentPoint() == null) {
            // initial start point should be defined
            context.setCurrentPoint(new Cad2DPoint(0.0, 0.0));
        }

        Subpath subpath;
        // A subpath is created if none exists, since the vertices go into the last child of the
        // result.
        if (result[0].childCount() <= 0) {
            result[0].addChild(new Subpath());
        }

        subpath = TypeUtils.castOrNull(result[0].getChild(result[0].childCount()
                -
                1), Subpath.class);
        if (subpath == null) {
            subpath = new Subpath();
        }

        // We can extend existing polyline
        PolyLineSegment2 pvsegContinue = null;
        // A trailing polyline is pulled out and its points reused, so repeated relative polylines
        // merge into one segment with the new vertices appended.
        if (subpath.childCount() > 0) {
            pvsegContinue = TypeUtils.castOrNull(subpath.getChild(subpath
                    .childCount() - 1), PolyLineSegment2.class);
            subpath.removeChild(pvsegContinue);
        }

        ItemList points = new ItemList<>();


        if (pvsegContinue != null) {
            points.addRange(pvsegContinue.getPoints());
        } else {
            points.addItem(new Vector3D(context.getCurrentPoint().getX(),
                    context.getCurrentPoint().getY()));
        }

        // add all read points, each relative to the previous one
        Iterator iterator = values.iterator();
        try {
            while (iterator.hasNext()) {
                double[] value = (double[]) iterator.next();

                {
                    double x = context.getCurrentPoint().getX() + value[0];
                    // Offsets accumulate: from (1,1), offsets (2,3) then (4,5) give (3,4) then
                    // (7,9), and without an existing polyline the segment is (1,1), (3,4), (7,9).
                    context.setCurrentPoint(new Cad2DPoint(x,
                            context.getCurrentPoint().getY() + value[1]));

                }

                points.addItem(new Vector3D(context.getCurrentPoint().getX(),
                        context.getCurrentPoint().getY()));
            }
        } finally {
            // A disposable iterator is released even when building a point throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // create polyline segment and add to subpath
        subpath.addChild(new PolyLineSegment2((Vector3D[]) points.toArray(new Vector3D[] {})));

        // setup next operation
        context.setNextCommand(new PathCommandSelector());
    }
}

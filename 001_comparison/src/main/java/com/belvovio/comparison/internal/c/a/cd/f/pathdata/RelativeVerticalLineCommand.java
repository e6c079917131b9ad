/*
 * Handles a relative vertical line in path data: reads one number, adds it to the current y while
 * keeping x, and records the endpoint as a vertex in the last subpath of the result. A trailing
 * polyline is extended instead of a new segment being added. The context's current point moves to
 * the endpoint so later commands continue from there, and control then returns to the selector
 * command.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pathdata;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.pathconverter.ConverterContext;
import com.belvovio.comparison.internal.c.a.cd.core.pathconverter.PathCommand;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

public class RelativeVerticalLineCommand implements PathCommand {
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
        double[] values;
        // Exactly one value is expected, because the offset is a y distance only.
        if ((values = context.readDoubles(scanner, 1)).length != 1) {
            throw new ParseException2("Can't read double values from data string");

        }

        // With no earlier point the offset is measured from the origin, so 5 alone gives a line
        // from (0,0) to (0,5).
        if (context.getCurrentPoint() == null) {
            // initial start point should be defined
            context.setCurrentPoint(new Cad2DPoint(0.0, 0.0));
        }

        Subpath subpath;
        if (result[0].childCount() <= 0) {
            result[0].addChild(new Subpath());
        }

        subpath = TypeUtils.castOrNull(result[0].getChild(result[0].childCount() -
                1), Subpath.class);
        if (subpath == null) {
            subpath = new Subpath();
        }

        // We can extend existing polyline
        PolyLineSegment2 pvsegContinue = null;
        // If the last child is a polyline, it is replaced by a new one holding its points plus the
        // new vertex.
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


        {
            double x = context.getCurrentPoint().getX();
            // Example: current (2,5) with offset -3 moves to (2,2); a positive offset increases y.
            context.setCurrentPoint(new Cad2DPoint(x,
                    context.getCurrentPoint().getY() + values[0]));

        }

        points.addItem(new Vector3D(context.getCurrentPoint().getX(),
                context.getCurrentPoint().getY()));

        // create polyline segment and add to subpath
        subpath.addChild(new PolyLineSegment2((Vector3D[]) points.toArray(new Vector3D[] {})));

        // setup next operation
        context.setNextCommand(new PathCommandSelector());
    }
}

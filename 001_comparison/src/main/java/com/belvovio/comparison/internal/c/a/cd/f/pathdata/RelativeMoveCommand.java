/*
 * Handles a relative move in path data: reads an x,y offset and adds it to the current point. It
 * then hands control back to the selector command and opens a new Subpath in the result for the
 * segments that follow.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pathdata;

import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.core.pathconverter.ConverterContext;
import com.belvovio.comparison.internal.c.a.cd.core.pathconverter.PathCommand;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;

public class RelativeMoveCommand implements PathCommand {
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
        // Both components are mandatory; a single or missing number aborts parsing.
        if ((values = context.readDoubles(scanner, 2)).length != 2) {
            throw new ParseException2("Can't read double values from data string");

        }

        // Without a prior point the offset is taken from the origin, so the first relative move
        // acts like an absolute one.
        if (context.getCurrentPoint() == null) {
            // initial start point should be defined
            context.setCurrentPoint(new Cad2DPoint(0.0, 0.0));

        }

        // Example: current (10,20) with offset (3,-4) becomes (13,16).
        context.setCurrentPoint(new Cad2DPoint(context.getCurrentPoint().getX() + values[0], context.getCurrentPoint().getY() + values[1]));

        context.setNextCommand(new PathCommandSelector());

        // Create new subpath object.
        result[0].addChild(new Subpath());
    }
}

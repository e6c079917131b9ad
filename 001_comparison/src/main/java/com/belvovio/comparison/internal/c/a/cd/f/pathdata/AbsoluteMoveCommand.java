/*
 * Handles an absolute move in path data: reads one x,y pair through the converter context and
 * makes it the current point, without reference to any previous point. It then hands control back
 * to the selector command and opens a new Subpath in the result. Segment commands that follow draw
 * into the last child of the result, so the Subpath added here receives them.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pathdata;

import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.core.pathconverter.ConverterContext;
import com.belvovio.comparison.internal.c.a.cd.core.pathconverter.PathCommand;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;

public class AbsoluteMoveCommand implements PathCommand {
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
        // Exactly two numbers are required; anything else means the data lacks a coordinate pair,
        // and parsing stops with an exception.
        if ((values = context.readDoubles(scanner, 2)).length != 2) {
            throw new ParseException2("Can't read double values from data string");

        }

        {
            double x = values[0];
            context.setCurrentPoint(new Cad2DPoint(x,
                    values[1]));

        }

        context.setNextCommand(new PathCommandSelector());

        // Create new subpath object.
        result[0].addChild(new Subpath());
    }
}

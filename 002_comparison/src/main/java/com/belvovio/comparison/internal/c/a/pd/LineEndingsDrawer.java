/*
 * Turns a pair of line-ending style names and the line's two points into graphics operators. The
 * constructor checks the names array and has the arguments cloneTo the drawer's own DrawingPoint
 * fields. draw then examines each style in turn and, for code 4 (registered by LineEnding as
 * OpenArrow), adds the operators produced by an OpenArrowDrawer.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.drawing.DrawingPoint;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.GraphicsOperator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class LineEndingsDrawer {
    private final com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray lineEndings;
    private final DrawingPoint startingPoint = new DrawingPoint();
    private final DrawingPoint endingPoint = new DrawingPoint();

    LineEndingsDrawer(com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray lineEndings, DrawingPoint startingPoint,
                      DrawingPoint endingPoint) {
        if (lineEndings == null) {
            throw new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException("lineEndings");
        }
        // Exactly two entries are required, [start style, end style]; any other size throws
        // ArgumentException2.
        if (lineEndings.size() != 2) {
            throw new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2("lineEndings");
        }
        this.lineEndings = lineEndings;
        startingPoint.cloneTo(this.startingPoint);
        endingPoint.cloneTo(this.endingPoint);
    }

    public IGenericList<GraphicsOperator> draw() {
        ErrorList result = new ErrorList<GraphicsOperator>();
        switch (LineEndingConverter.toEnum(lineEndings.get(0).toString())) {
            case 4:
                result.addRange(
                        new OpenArrowDrawer(startingPoint.copy(), endingPoint.copy()).draw());
                break;
            default:
                break;
        }
        // For the end style the point order is swapped, with the ending point first. Every code
        // other than 4 adds nothing, so an empty list comes back when neither end is an open
        // arrow.
        switch (LineEndingConverter.toEnum(lineEndings.get(1).toString())) {
            case 4:
                result.addRange(new OpenArrowDrawer(endingPoint.copy(), startingPoint.copy()).draw());
                break;
            default:
                break;
        }
        return result;
    }
}

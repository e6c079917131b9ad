/*
 * Integer point whose Y is settable but X is not, with comparisons against other points.
 * TableHelper matches cell corners through containsPoint.
 */
package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;

public interface IPoint {
    int getX();

    int getY();

    void setY(int value);

    boolean isEqualTo(IPoint figure);

    boolean isBefore(IPoint figure);

    boolean containsPoint(IPoint figure);

    boolean isAbove(IPoint figure);

    boolean isBelow(IPoint figure);

    boolean findNear(IPoint figure, GenericList<ILineSegment> seg);
}

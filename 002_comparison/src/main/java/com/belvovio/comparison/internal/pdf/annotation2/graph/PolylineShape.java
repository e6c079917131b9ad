/*
 * Describes an open polyline as a flat array of alternating x and y values and emits it as one
 * move followed by line segments.
 */
package com.belvovio.comparison.internal.pdf.annotation2.graph;

import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.lang.FontStyleSet;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.ArrayHelper;

public final class PolylineShape extends StyledShape
{
    /**
     * Holds alternating x and y values; an odd trailing value is ignored when drawing.
     */
    private float[] positionArray;

    private static final FontStyleSet POSITION_ARRAY_NAME = new FontStyleSet(new String[]
    {
        "PositionArray"
    });

    public PolylineShape()
    {
    }

    public PolylineShape(float[] positionArray)
    {
        // Copies the values into a new array, so later changes to the caller's array do not reach
        // this shape.
        setPositionArray(new float[ArrayHelper.wrap(positionArray).getLength()]);
        for (int i = 0; i < ArrayHelper.wrap(positionArray).getLength(); i++)
        {
            getPositionArray()[i] = positionArray[i];
        }
    }

    public float[] getPositionArray()
    {
        return positionArray;
    }

    public void setPositionArray(float[] positionArray)
    {
        this.positionArray = positionArray;
    }

    /**
     * Moves to the first point and draws lines through the remaining x/y pairs.
     */
    @Override
    void emitOperators(ArrayList2<com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation> operations)
    {
        // Requires an array of at least two values; for example, [0,0,10,0,10,10] gives
        // MoveTo(0,0), LineTo(10,0) and LineTo(10,10).
        operations.addItem(new com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.MoveTo(getPositionArray()[0], getPositionArray()[1]));
        // Integer division means an array of length 7 yields three points.
        for (int i = 1; i < getPositionArray().length / 2; i++)
        {
            operations.addItem(new com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.LineTo(getPositionArray()[2 * i], getPositionArray()[2 * i + 1]));
        }
    }
}

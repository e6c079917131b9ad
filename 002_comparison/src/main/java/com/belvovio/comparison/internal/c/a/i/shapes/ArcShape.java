/*
 * An arc based on the pie shape, with a closed flag. No code in this class assigns the flag, so
 * isClosed returns false.
 */
package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.c.a.i.IOrderedShape;
import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

/**
 Represents arc shape.
 
*/
@SerializableAttribute
public final class ArcShape extends PieShape implements IOrderedShape
{
    private boolean closed;

    public boolean isClosed()
    {
        return closed;
    }
}

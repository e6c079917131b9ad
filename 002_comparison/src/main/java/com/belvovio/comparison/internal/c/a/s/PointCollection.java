package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

/** 
 Represents collection of the points for animation of type ppt timeline.
*/
public class PointCollection implements IPointCollection
{
    private List<IPoint> points = new List<IPoint>();

    /**
     Gets count of the points.
    */
    @Override
    public final int getCount() {
        return points.size();
    }

    /**
     * Only this package can add points; outside code can only count and iterate them. Null and
     * duplicate points are not rejected here.
     */
    final void addPoint(IPoint value)
    {
        points.addItem(value );
    }

    /**
     Gets the enumerator for the collection.
    */
    @Override
    public final IGenericEnumerator<IPoint> iterator()
    {
        return points.iterator();
    }
}

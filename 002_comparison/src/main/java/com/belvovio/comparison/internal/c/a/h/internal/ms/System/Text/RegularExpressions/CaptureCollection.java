/*
 * Exposes a List of Capture objects through ICollection, forwarding size, copyTo and iteration to
 * that list and handing out the list itself as the sync root.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ICollection;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerator;

public class CaptureCollection implements ICollection<Capture>
{
    private List<Capture> captures;

    @Override
    public int size()
    {
        return captures.size();
    }

    @Override
    public boolean isSynchronized()
    {
        return false;
    }

    @Override
    public Object getSyncRoot()
    {
        // Returning the backing list means callers that lock on it share one monitor with any
        // other code holding that list.
        return captures;
    }

    @Override
    public void copyTo(Array array, int index)
    {
        captures.copyTo(array, index);
    }

    @Override
    public IEnumerator iterator()
    {
        return captures.iterator();
    }

}

/*
 * Keeps a BaseList of BytePair items. addPair wraps two arrays in a new pair and appendPair adds
 * an existing one, both returning the new item's index. copyFrom appends a copy of each pair from
 * another list.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.model.platform.lang.collections.ContinuationWriter;
import java.util.Iterator;

public class PairList extends com.belvovio.comparison.internal.sheet.layout.BaseList
{

    PairList()
    {
    }

    public int addPair(byte[] x, byte[] y)
    {
        BytePair p = new BytePair(x, y);
        ContinuationWriter.add(items, p);
        return items.size()-1;
    }

    int appendPair(BytePair p)
    {
        ContinuationWriter.add(items, p);
        return items.size()-1;
    }

    public BytePair pairAt(int i)
    {
        return (BytePair)items.get(i);
    }

    void copyFrom(PairList fromList)
    {
        for (Iterator pair = fromList.iterator(); pair.hasNext();)
        {
            BytePair p = (BytePair)pair.next();
            // Each pair is copied into a new BytePair, so the two lists do not share pair objects.
            BytePair pair2 = new BytePair();
            pair2.copyFrom(p);
            ContinuationWriter.add(items, pair2);
        }
    }

    @Override
    public Object get(int i)
    {
        return pairAt(i);
    }
}

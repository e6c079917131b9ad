/*
 * Picks, for a date-time, the best candidate from the inherited element list and caches the answer
 * per time. tryResolve rejects an empty list or a time outside the lower and upper bounds, then
 * checks the cache. On a miss it runs findBest, which scans every candidate whose appliesTo
 * accepts the date and keeps the one CandidateComparator ranks lowest. Empty results are cached as
 * null, so a repeat call returns false without rescanning, and reset drops all cached answers.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.KeyValuePair;
import com.belvovio.comparison.internal.layout5.system.lang.DateTime;
import com.belvovio.comparison.internal.layout5.system.lang.Disposable;
import com.belvovio.comparison.internal.layout5.system.lang.Formatter2;
import com.belvovio.comparison.internal.layout5.system.runtime.TypeUtils;

import java.util.Comparator;
import java.util.Iterator;

final class CandidateSelector extends ElementList
{
    /**
     * Keyed by the full time given to tryResolve, though findBest uses only its date part, so two
     * times on one day get separate entries.
     */
    private CandidateCache<DateTime, CandidateItem> cache = new DefaultingAccessor<DateTime, CandidateItem>(CandidateItem.class);

    public CandidateSelector(CalendarRule rule)
    {
        super(rule);
    }

    public final void reset()
    {
        cache = new DefaultingAccessor<DateTime, CandidateItem>(CandidateItem.class);
    }
    /**
     * Ties keep the earlier candidate because only a strictly negative comparison replaces best;
     * null means no candidate applied.
     */
    private CandidateItem findBest(DateTime time)
    {
        CandidateItem best = null;
        DateTime normalized = time.getDate().clone();
        int count = size();
        for (int i = 0; i < count; i++)
        {
            CandidateItem candidate = elementAt(i);
            // Each candidate gets its own clone of the date, so none receives the instance another
            // was handed.
            if (candidate.appliesTo(normalized.clone()))
            {
                if (best == null)
                {
                    best = candidate;
                }
                else if (CandidateComparator.getInstance().compareCandidates(candidate, best) < 0)
                {
                    best = candidate;
                }
            }
        }
        return best;
    }

    public final boolean tryResolve(DateTime time, CandidateItem[] result)
    {
        result[0] = null;
        if (size() > 0 && !(DateTime.isLessThan(time, getLowerBound()) || DateTime.isGreaterThan(time, getUpperBound())))
        {
            if (cache.tryGetValue(time.clone(), result))
            {
                // A cached null still counts as a cache hit but reports false.
                return result[0] != null;
            }
            else
            {
                result[0] = findBest(time.clone());
                cache.setValue(time.clone(), result[0]);
                return result[0] != null;
            }
        }
        return false;
    }


    private static final class CandidateComparator implements Comparator
    {
        // Sort rank for each candidate kind, indexed by kind
        private static final int[] order;
        /**
         * Kind 0 ranks first, kind 6 second, kinds 1 to 5 next, then 7 and 8; so kind 6 beats kind
         * 1 because order[6] is 1 and order[1] is 2.
         */
        static
        {
            CacheMap<Integer, Integer> raw = new CacheMap<>();
            raw.addItem(0, 0);
            raw.addItem(6, 1);
            raw.addItem(1, 2);
            raw.addItem(2, 3);
            raw.addItem(3, 4);
            raw.addItem(4, 5);
            raw.addItem(5, 6);
            raw.addItem(7, 7);
            raw.addItem(8, 8);
            order = buildOrder(raw);
        }

        private CandidateComparator() { }

        public final int compareCandidates(CandidateItem a, CandidateItem b)
        {
            if (a == null)
                return b == null ? 0 : -1;
            if (b == null)
                return 1;

            // Equal kinds compare by date; different kinds never yield 0, and a kind outside 0..8
            // would index past the table.
            if (a.getKind() == b.getKind())
                return a.getDate().compareTo(b.getDate().clone());
            return order[a.getKind()] < order[b.getKind()] ? -1 : 1;
        }

        /**
         * The first pass finds the largest key to size the array (9 slots for keys 0..8), and the
         * second stores each rank at its key; each iterator is disposed in finally when it is
         * Disposable.
         */
        private static int[] buildOrder(final CacheMap<Integer, Integer> raw)
        {
            int max = -1;

            Iterator iterator = raw.entryIterator();
            try
            {
                while (iterator.hasNext())
                    max = Formatter2.max(max, ((Integer) ((KeyValuePair) iterator.next()).getKey()).intValue());
            }
            finally
            {
                if (TypeUtils.isInstance(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }

            int[] array = new int[max + 1];

            Iterator entries = raw.entryIterator();
            try
            {
                while (entries.hasNext())
                {
                    KeyValuePair pair = (KeyValuePair) entries.next();
                    array[((Integer) pair.getKey()).intValue()] = (Integer) pair.getValue();
                }
            }
            finally
            {
                if (TypeUtils.isInstance(entries, Disposable.class))
                    ((Disposable) entries).dispose();
            }

            return array;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareCandidates((CandidateItem)o1, (CandidateItem)o2);
        }

        private static final CandidateComparator instance = new CandidateComparator();

        public static CandidateComparator getInstance() { return instance; }
    }
}

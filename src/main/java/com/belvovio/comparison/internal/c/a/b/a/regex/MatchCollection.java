/*
 * Ordered list of MatchSlice objects. Only code in this package can add to it, and iteration
 * yields matches in the order they were added.
 */
package com.belvovio.comparison.internal.c.a.b.a.regex;

import java.util.ArrayList;
import java.util.Iterator;

public class MatchCollection implements Iterable<MatchSlice> {

    private ArrayList<MatchSlice> matches = new ArrayList<>();

    void add(MatchSlice slice) {
        matches.add(slice);
    }

    public int getCount() {
        return matches.size();
    }

    @Override
    public Iterator<MatchSlice> iterator() {
        return matches.iterator();
    }
}

/*
 * Iterable over a list of Match objects that hands out the list's own iterator.
 */
package com.belvovio.comparison.internal.c.b.a.regex;

import java.util.ArrayList;
import java.util.Iterator;

public class MatchList implements Iterable<Match> {
    private final ArrayList<Match> items = new ArrayList<>();

    @Override
    public Iterator<Match> iterator() {
        return items.iterator();
    }
}

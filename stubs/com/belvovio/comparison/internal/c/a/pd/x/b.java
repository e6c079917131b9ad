package com.belvovio.comparison.internal.c.a.pd.x;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the PDF engine's vector graphics of a page: lLO iterates over its paths.
 */
public class b {
    private final List<a> paths = new ArrayList<a>();

    public void add(a path) {
        paths.add(path);
    }

    public Iterator<a> lLO() {
        return paths.iterator();
    }
}

package com.belvovio.comparison.internal.pdf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the PDF engine's collection of text fragments, in reading order.
 */
public class hu implements Iterable<hs> {
    private final List<hs> fragments;

    hu(List<hs> fragments) {
        this.fragments = new ArrayList<hs>(fragments);
    }

    public int size() {
        return fragments.size();
    }

    @Override
    public Iterator<hs> iterator() {
        return fragments.iterator();
    }
}

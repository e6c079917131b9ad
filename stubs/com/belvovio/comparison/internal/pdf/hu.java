package com.belvovio.comparison.internal.pdf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the PDF engine's collection of text fragments, in reading order.
 */
public class hu implements Iterable<TextFragment> {
    private final List<TextFragment> fragments;

    hu(List<TextFragment> fragments) {
        this.fragments = new ArrayList<TextFragment>(fragments);
    }

    public int size() {
        return fragments.size();
    }

    @Override
    public Iterator<TextFragment> iterator() {
        return fragments.iterator();
    }
}

package com.belvovio.comparison.internal.pdf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the PDF engine's characters of a text segment, numbered from 1 (aVT).
 */
public class ab implements Iterable<aa> {
    private final List<aa> chars = new ArrayList<aa>();

    ab(List<Rectangle> rects) {
        for (Rectangle r : rects) {
            chars.add(new aa(r));
        }
    }

    public int size() {
        return chars.size();
    }

    public aa aVT(int index) {
        return chars.get(index - 1);
    }

    @Override
    public Iterator<aa> iterator() {
        return chars.iterator();
    }
}

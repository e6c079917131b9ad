package com.belvovio.comparison.layout.grid;

import com.belvovio.comparison.model.Bounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the smallest cell boxes: a box that holds another box, or repeats one, is dropped. The
 * boxes come back from the top of the page down and from left to right.
 */
public class BoundsCollector {
    private static final double TOLERANCE = 1.0;

    public final List<Bounds> collect(List<Bounds> boxes) {
        List<Bounds> result = new ArrayList<Bounds>();
        for (int i = 0; i < boxes.size(); i++) {
            Bounds box = boxes.get(i);
            boolean keep = true;
            for (int j = 0; j < boxes.size() && keep; j++) {
                Bounds other = boxes.get(j);
                if (i == j) {
                    continue;
                }
                boolean same = holds(box, other) && holds(other, box);
                // Of two equal boxes the first one is kept.
                keep = same ? i < j : !holds(box, other);
            }
            if (keep) {
                result.add(box);
            }
        }
        result.sort((a, b) -> {
            int byTop = Double.compare(b.getY() + b.getHeight(), a.getY() + a.getHeight());
            return Math.abs((b.getY() + b.getHeight()) - (a.getY() + a.getHeight())) < TOLERANCE
                    ? Double.compare(a.getX(), b.getX()) : byTop;
        });
        return result;
    }

    private static boolean holds(Bounds outer, Bounds inner) {
        return inner.getX() >= outer.getX() - TOLERANCE && inner.getY() >= outer.getY() - TOLERANCE
                && inner.getX() + inner.getWidth() <= outer.getX() + outer.getWidth() + TOLERANCE
                && inner.getY() + inner.getHeight() <= outer.getY() + outer.getHeight() + TOLERANCE;
    }
}

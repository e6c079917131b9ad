package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Weighting corresponding to the X component of a radius vector of a point.
 */
class XComponentWeighting extends Weighting {
    @Override
    public double weigh(double x, double y) {
        return x;
    }

    @Override
    public void accumulate(GlyphOutline glyphInfo, int node, double weight) {
        // Only xs changes, so only endMarks is flagged for the node.
        glyphInfo.xs[node] += weight;
        glyphInfo.endMarks[node] = true;
    }
}

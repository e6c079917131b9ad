package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Weighting corresponding to the Y component of a radius vector of a point.
 */
class YComponentWeighting extends Weighting {
    @Override
    public double weigh(double x, double y) {
        return y;
    }

    @Override
    public void accumulate(GlyphOutline glyphInfo, int node, double weight) {
        // Only ys changes, so only startMarks is flagged for the node.
        glyphInfo.ys[node] += weight;
        glyphInfo.startMarks[node] = true;
    }
}

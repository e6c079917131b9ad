package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Defines a way how point coordinates affect value of specific nodes.
 */
abstract class Weighting {
    /**
     * Calculates weight for a point represented by vector.
     *
     * @param x X component of radius vector of a node
     * @param y Y component of radius vector of a node
     * @return Weight for a node
     */
    public abstract double weigh(double x, double y);

    /**
     * Adds "impact" of weight to specified node.
     *
     * @param glyphInfo Glyph outline to update
     * @param node       Index of node
     * @param weight     Weight to apply
     */
    public abstract void accumulate(GlyphOutline glyphInfo, int node, double weight);
}

/*
 * Base type for outline nodes: iterates child items and recomputes counts.
 */
package com.belvovio.comparison.internal.pdf;

public abstract class OutlineNode implements Iterable<OutlineItem>
{
    abstract void updateCounts();
}

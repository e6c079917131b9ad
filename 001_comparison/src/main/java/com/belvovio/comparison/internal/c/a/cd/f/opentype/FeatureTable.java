/*
 * Abstract base for tables that keep a tag index and let subclasses supply the tag string.
 */
package com.belvovio.comparison.internal.c.a.cd.f.opentype;

public abstract class FeatureTable extends MarkupNode {

    protected int tagIndex;

    FeatureTable(long offset, int tagIdx) {
        super(offset);
        tagIndex = tagIdx;
    }

    abstract String getTag();
}

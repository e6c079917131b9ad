/*
 * Collects PathSegment objects in insertion order and returns that same list as its result.
 * Segments added after getItems is called therefore still show up in the list it returned.
 */
package com.belvovio.comparison.internal.c.a.h.f.values;

import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.lib.graphics.svg.parser.runtime.system.collections.generic.ElementList;

public class PathSegmentList extends ResultHolder {
    private final ElementList<PathSegment> segments = new ElementList<>();

    public PathSegmentList(Document2 owner) {
        super(owner);
    }

    public void add(PathSegment value) {
        this.segments.addItem(value);
    }

    public ElementList<PathSegment> getItems() {
        return this.segments;
    }

    @Override
    public Object getResult() {
        return getItems();
    }
}

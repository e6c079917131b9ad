// Stand-in for the note engine's node base class (internal.document.render.ao; the tree's engine in
// internal/document/render needs a whole missing engine to compile). The note engine stand-in is a
// plain in-memory notebook tree: document (n), pages (Page) with a title (PageTitle), outlines (Outline) of outline
// elements (OutlineElement) holding rich text (RichText), tables (NoteTable) and images (Image). It is loaded from and saved to
// its own plain XML form (see n); no served package reads OneNote .one files.
package com.belvovio.comparison.internal.document.render;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ao implements Iterable<ao> {

    private final int nodeType;
    protected final List<ao> children = new ArrayList<>();
    protected ao parent;

    protected ao(int nodeType) {
        this.nodeType = nodeType;
    }

    /** The node type, one of the NodeType constants. */
    public int getNodeType() {
        return nodeType;
    }

    /** Every descendant of the given type, depth first in document order. */
    public <T> List<T> aP(Class<T> type) {
        List<T> result = new ArrayList<>();
        collect(type, result);
        return result;
    }

    private <T> void collect(Class<T> type, List<T> result) {
        for (ao child : children) {
            if (type.isInstance(child)) {
                result.add(type.cast(child));
            }
            child.collect(type, result);
        }
    }

    /** The direct children in order. */
    @Override
    public Iterator<ao> iterator() {
        return children.iterator();
    }

    protected void add(ao child) {
        child.parent = this;
        children.add(child);
    }
}

/*
 * Holds one frame of a nested comparison context: a graphics context, the document it belongs to,
 * a changed flag and an optional parent. create builds a root frame with no parent. createChild
 * builds a frame that takes its document from the frame it is called on and links back to it, so a
 * chain of frames shares one document while each level has its own graphics context. dispose
 * clears the references and then passes the frame to ResourceReleaser.
 */
package com.belvovio.comparison.internal.comparer.events;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsContext;
import com.belvovio.comparison.internal.modules.markup.html.impl.runtime.system.ResourceReleaser;

public class ComparisonContextFrame implements AccessorAnnotation {
    private GraphicsContext source;
    private HtmlDocument sourceKind;
    private boolean changed;
    /**
     * Null for frames from create; only the child constructor sets it.
     */
    private AccessorAnnotation parent;

    private ComparisonContextFrame(GraphicsContext source, HtmlDocument sourceKind) {
        setSource(source);
        setSourceKind(sourceKind);
    }

    private ComparisonContextFrame(AccessorAnnotation parent, GraphicsContext source) {
        // The document is read from the parent before the parent link is stored.
        this(source, parent.getSourceKind());
        setParent(parent);
    }

    public static ComparisonContextFrame create(GraphicsContext state, HtmlDocument document) {
        return new ComparisonContextFrame(state, document);
    }

    @Override
    public GraphicsContext getSource() {
        return source;
    }

    private void setSource(GraphicsContext value) {
        source = value;
    }

    @Override
    public HtmlDocument getSourceKind() {
        return sourceKind;
    }

    private void setSourceKind(HtmlDocument value) {
        sourceKind = value;
    }

    @Override
    public boolean isChanged() {
        return changed;
    }

    @Override
    public void setChanged(boolean value) {
        changed = value;
    }

    public AccessorAnnotation getParent() {
        return parent;
    }

    private void setParent(AccessorAnnotation value) {
        parent = value;
    }

    @Override
    public AccessorAnnotation createChild(GraphicsContext state) {
        return new ComparisonContextFrame(this, state);
    }

    @Override
    public void dispose() {
        dispose(true);
        // References are cleared before the frame is handed to the releaser.
        ResourceReleaser.release(this);
    }

    protected void dispose(boolean disposing) {
        if (getSource() != null) {
            setSource(null);
        }
        if (getSourceKind() != null) {
            setSourceKind(null);
        }
        if (getParent() != null) {
            setParent(null);
        }
    }
}

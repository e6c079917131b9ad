/*
 * Composite bundles a meta collection, an extra collection and a node list tied to the owning
 * document, all created once in the constructor and never replaced. visit passes a WhipVisitor
 * through meta, extra and nodes, but only after the visitor accepts the composite. visitChildren
 * passes a WhipNodeVisitor through the same three and skips any that are empty.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tree;

import com.belvovio.comparison.internal.bundled.engine.drawing.core.dwfwhip.WhipDocument;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementSource;
import com.belvovio.comparison.internal.bundled.engine.drawing.core.dwfwhip.WhipExtraCollection;
import com.belvovio.comparison.internal.bundled.engine.drawing.core.dwfwhip.WhipMetaCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipVisitor;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/// <summary>
/// Groups the meta, extra and node collections of an element.
/// </summary>
class Composite implements WhipElementSource {
    /// <summary>
    /// Internal list.
    /// </summary>
    private WhipMetaCollection meta;

    /// <summary>
    /// Internal list.
    /// </summary>
    private WhipExtraCollection extra;

    /// <summary>
    /// Internal list.
    /// </summary>
    private WhipNodeCollection nodes;

    public Composite(WhipDocument owner) {
        meta = new DwfResourceCollection();
        // extra has no getter, so the two visit methods are the only way its contents are reached.
        extra = new LayoutRenderer();

        this.nodes = new NodeList2(owner);
    }

    @Override
    public final WhipMetaCollection getMeta() {
        return meta;
    }

    @Override
    public final WhipNodeCollection getNodes() {
        return nodes;
    }

    /// <summary>
    /// Visits this instance.
    /// </summary>
    /// <param name="visitor">The visitor.</param>
    @Override
    public final void visit(WhipVisitor visitor, InputSource2 copy) {
        if (visitor == null) {
            return;
        }
        if (copy == null) {
            return;
        }
        // Declining here also skips meta, extra and nodes, and a null visitor or copy likewise
        // ends the call without any visits.
        if (!visitor.visit(this, copy)) {
            return;
        }

        getMeta().visit(visitor);

        extra.visit(visitor);

        nodes.visit(visitor);
    }

    /// <summary>
    /// Visits the children.
    /// </summary>
    /// <param name="copy">The visitor.</param>
    @Override
    public final void visitChildren(WhipNodeVisitor copy) {
        if (copy == null) {
            return;
        }

        // The composite itself is always reported before any child check, even when all three
        // collections are empty.
        copy.visit(this);

        if (!getMeta().isEmpty()) {
            getMeta().visitChildren(copy);
        }

        if (!extra.isEmpty()) {
            extra.visitChildren(copy);
        }

        if (!nodes.isEmpty()) {
            nodes.visitChildren(copy);
        }
    }
}

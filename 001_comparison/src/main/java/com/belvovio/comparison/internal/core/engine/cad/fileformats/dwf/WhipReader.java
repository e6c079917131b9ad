/*
 * Element reader used by AccessorAnnotation, following the same steps as StyleNode.handle. It
 * returns early on a null visitor or source, asks the visitor to test it with the source, and only
 * on true visits children, page groups and element groups in that order.
 */
package com.belvovio.comparison.internal.core.engine.cad.fileformats.dwf;

import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.ElementGroupList;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.NodeCollection;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.NodeVisitor;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.PageGroupList;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementReader;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.c.a.cd.f.tree.DwfResourceCollection;

class WhipReader implements WhipElementReader
{
    private NodeCollection children = new DwfResourceCollection();

    private PageGroupList pageGroups = new DwfPageGroupCollection();

    private ElementGroupList elementGroups = new ContextFactory();

    @Override
    public final void read(NodeVisitor visitor, InputSource2 source)
    {
        if (visitor == null) return;
        if (source == null) return;
        // If the visitor declines, none of the three collections is visited or cleared.
        if (!visitor.test(this, source)) return;
        this.children.accept(visitor);
        // Page groups are visited before element groups; each list clears itself first, so every
        // read starts from empty group lists.
        this.pageGroups.accept(visitor);
        this.elementGroups.accept(visitor);
    }
}

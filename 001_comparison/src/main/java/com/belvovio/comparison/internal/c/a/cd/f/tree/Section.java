/*
 * Section holds five text properties (footer, printed-by, join, author and last author), a
 * UnitSettings style whose depth starts as mm, a collection of block collections and a node list
 * bound to the owning document. visit drives a WhipVisitor through the properties, the blocks, the
 * style and the nodes, and it stops early if the visitor declines either the section or its
 * Printed view. visitChildren drives a WhipNodeVisitor through the same parts, skipping an empty
 * style or empty blocks but always handing over the nodes. isEmpty depends only on printed-by.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tree;

import com.belvovio.comparison.internal.bundled.engine.drawing.core.dwfwhip.WhipBlockCollection;
import com.belvovio.comparison.internal.bundled.engine.drawing.core.dwfwhip.WhipDocument;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementGroup;
import com.belvovio.comparison.internal.bundled.engine.drawing.core.dwfwhip.WhipMetaCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSection;
import com.belvovio.comparison.internal.bundled.engine.drawing.core.dwfwhip.WhipUnitSettings;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipVisitor;
import com.belvovio.comparison.internal.bundled.engine.drawing.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.imaging.core.metadata.Footed;
import com.belvovio.comparison.internal.imaging.core.metadata.Joined;
import com.belvovio.comparison.internal.imaging.core.metadata.Owned;
import com.belvovio.comparison.internal.imaging.core.metadata.Printed;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/// <summary>
/// Represents a section.
/// </summary>
public class Section implements WhipElementGroup {

    /**
     * These three are created in the constructor and have no setters, so nodes, blocks and style
     * belong to the section for its whole life.
     */
    private WhipNodeCollection nodes;
    private WhipMetaCollection blocks;
    private WhipUnitSettings style;
    private String name;
    private String id;
    private String kind;
    private String first;
    private String second;

    /**
     * The owner is passed only to the node list; blocks and style are built without it.
     */
    public Section(WhipDocument owner) {
        blocks = new DwfResourceCollection();
        style = new UnitSettings();

        this.nodes = new NodeList2(owner);
    }

    @Override
    public final String getFooter() {
        return name;
    }

    @Override
    public final void setFooter(String value) {
        name = value;
    }

    @Override
    public final String getPrintedBy() {
        return id;
    }

    @Override
    public final void setPrintedBy(String value) {
        id = value;
    }

    @Override
    public final String getJoin() {
        return kind;
    }

    @Override
    public final void setJoin(String value) {
        kind = value;
    }

    /// <summary>
    /// Gets the author of section.
    /// </summary>
    @Override
    public final String getAuthor() {
        return first;
    }

    @Override
    public final void setAuthor(String value) {
        first = value;
    }

    /// <summary>
    /// Gets the last author of section.
    /// </summary>
    @Override
    public final String getLastAuthor() {
        return second;
    }

    @Override
    public final void setLastAuthor(String value) {
        second = value;
    }

    /// <summary>
    /// Gets a value indicating whether this <see cref="Section"/> is empty.
    /// </summary>
    /// <value><c>true</c> if this instance is empty; otherwise, <c>false</c>.</value>
    @Override
    public final boolean isEmpty() {
        // Only printed-by counts, so a section with a footer, authors, blocks and nodes still
        // reports empty when StringUtils.getTypeName(getPrintedBy()) is true.
        return StringUtils.getTypeName(getPrintedBy());
    }

    @Override
    public final WhipNodeCollection getNodeList() {
        return nodes;
    }

    @Override
    public final WhipMetaCollection getBlocks() {
        return blocks;
    }

    @Override
    public final WhipUnitSettings getStyle() {
        return style;
    }

    /// <summary>
    /// Adds a value to the first block collection, creating it when none exists.
    /// </summary>
    /// <param name="newValue">new value.</param>
    @Override
    public final void addBlockItem(WhipSection newValue) {
        // This follows the same scheme as Block: the first call on an empty collection creates one
        // block collection via createBlock, and every section added here goes into index 0,
        // however many collections exist.
        if (blocks.size() <= 0) {
            blocks.addItem(blocks.createBlock());

        }

        ((WhipBlockCollection) blocks.get_Item(0)).addItem(newValue);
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
        if (!visitor.visit(this, copy)) {
            return;
        }
        // This is a second gate: if the visitor answers false for the Printed view, the footed,
        // joined and owned views, the blocks, the style and the nodes are all skipped.
        if (!visitor.visit((Printed) TypeUtils.tryCast(this, Printed.class))) {
            return;
        }

        // Nothing below can stop the walk, so it always runs in the order Footed, Joined, Owned,
        // blocks, style, nodes.
        visitor.visit((Footed) TypeUtils.tryCast(this, Footed.class));
        visitor.visit((Joined) TypeUtils.tryCast(this, Joined.class));
        visitor.visit((Owned) TypeUtils.tryCast(this, Owned.class));
        blocks.visit(visitor);
        style.visit(visitor);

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

        copy.visit(this);

        // The property order here is Printed, Footed, Owned, Joined, which differs from visit,
        // where Joined comes before Owned.
        copy.visitProperty((Printed) TypeUtils.tryCast(this, Printed.class));

        copy.visitProperty((Footed) TypeUtils.tryCast(this, Footed.class));
        copy.visitProperty((Owned) TypeUtils.tryCast(this, Owned.class));
        copy.visitProperty((Joined) TypeUtils.tryCast(this, Joined.class));

        if (!style.isEmpty()) {
            style.visitChildren(copy);
        }

        if (!blocks.isEmpty()) {
            blocks.visitChildren(copy);
        }

        // Unlike style and blocks, the nodes are not checked with isEmpty here;
        // NodeList2.visitChildren skips empty entries itself and does nothing for an empty list.
        nodes.visitChildren(copy);
    }

}

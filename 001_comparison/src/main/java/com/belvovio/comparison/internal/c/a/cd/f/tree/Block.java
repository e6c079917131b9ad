/*
 * Block keeps three text properties (footer, printed-by and join), a WhipStyle value, a collection
 * of block collections and a node list bound to the owning document. Two walks expose it. visit
 * drives a WhipVisitor over the properties, then the blocks, the value and the nodes, and stops
 * early if the visitor declines the block. visitChildren drives a WhipNodeVisitor over the same
 * parts but skips the ones that are empty. addBlockItem files sections into the first block
 * collection and creates that collection on demand, and isEmpty looks only at printed-by and the
 * value.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tree;

import com.belvovio.comparison.internal.bundled.engine.drawing.core.dwfwhip.WhipBlockCollection;
import com.belvovio.comparison.internal.bundled.engine.drawing.core.dwfwhip.WhipDocument;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementList;
import com.belvovio.comparison.internal.bundled.engine.drawing.core.dwfwhip.WhipMetaCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipStyle;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipVisitor;
import com.belvovio.comparison.internal.bundled.engine.drawing.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.imaging.core.metadata.Footed;
import com.belvovio.comparison.internal.imaging.core.metadata.Joined;
import com.belvovio.comparison.internal.imaging.core.metadata.Printed;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/// <summary>
/// Defines a block with a value, nested blocks and nodes.
/// </summary>
class Block implements WhipElementList {

    /**
     * Bound to the owner passed to the constructor; there is no setter, so this list stays with
     * the block for its whole life.
     */
    private WhipNodeCollection nodes;
    private WhipMetaCollection blocks;
    /**
     * Starts as a new Value and can be replaced through setValue; isEmpty, visit and visitChildren
     * all call it without a null check.
     */
    private WhipStyle value;
    private String name;
    private String id;
    private String kind;

    /**
     * The owner reaches only the node list; blocks and value are created without it.
     */
    Block(WhipDocument owner) {
        this.blocks = new DwfResourceCollection();
        this.value = new Value();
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
    /// Gets a value indicating whether this <see cref="Block"/> is empty.
    /// </summary>
    /// <value><c>true</c> if this instance is empty; otherwise, <c>false</c>.</value>
    @Override
    public final boolean isEmpty() {
        // The || short-circuits, so when StringUtils.getTypeName(getPrintedBy()) is true the value
        // is not consulted; footer, join, blocks and nodes never affect the result.
        return StringUtils.getTypeName(getPrintedBy()) || getValue().isEmpty();
    }

    /// <summary>
    /// Gets the value.
    /// </summary>
    @Override
    public final WhipStyle getValue() {
        return this.value;
    }

    @Override
    public final void setValue(WhipStyle value) {
        this.value = value;
    }

    @Override
    public final WhipNodeCollection getNodes() {
        return nodes;
    }

    @Override
    public final WhipMetaCollection getBlocks() {
        return blocks;
    }

    /// <summary>
    /// Adds a section to the first block collection, creating it when none exists.
    /// </summary>
    /// <param name="newSection">The value to be added.</param>
    @Override
    public final void addBlockItem(WhipSection newSection) {
        // On an empty collection, the first call adds one block collection from createBlock and
        // puts the section in it. A second call finds size 1 and appends to that same collection,
        // so collections at index 1 and above never receive sections from here.
        if (blocks.size() <= 0) {
            blocks.addItem(blocks.createBlock());

        }

        ((WhipBlockCollection) blocks.get_Item(0)).addItem(newSection);
    }

    /// <summary>
    /// Visits this instance.
    /// </summary>
    /// <param name="visitor">The visitor.</param>
    @Override
    public final void visit(WhipVisitor visitor, InputSource2 lastAuthor) {
        if (visitor == null) {
            return;
        }
        if (lastAuthor == null) {
            return;
        }
        // A false answer skips every property, block, value and node visit below.
        if (!visitor.visit(this, lastAuthor)) {
            return;
        }

        // Unlike visitChildren, every part here is visited whether or not it is empty, in the
        // order Printed, Footed, Joined, blocks, value, nodes.
        visitor.visit((Printed) TypeUtils.tryCast(this, Printed.class));
        visitor.visit((Footed) TypeUtils.tryCast(this, Footed.class));
        visitor.visit((Joined) TypeUtils.tryCast(this, Joined.class));
        blocks.visit(visitor);
        this.value.visit(visitor);

        nodes.visit(visitor);
    }

    /// <summary>
    /// Visits the children.
    /// </summary>
    /// <param name="visitor">The visitor.</param>
    @Override
    public final void visitChildren(WhipNodeVisitor visitor) {
        if (visitor == null) {
            return;
        }

        // There is no early stop here; the three properties always follow, and only the value,
        // blocks and nodes are filtered by isEmpty.
        visitor.visit(this);

        visitor.visitProperty((Printed) TypeUtils.tryCast(this, Printed.class));
        visitor.visitProperty((Footed) TypeUtils.tryCast(this, Footed.class));
        visitor.visitProperty((Joined) TypeUtils.tryCast(this, Joined.class));

        if (!this.value.isEmpty()) {
            this.value.visitChildren(visitor);
        }

        if (!blocks.isEmpty()) {
            blocks.visitChildren(visitor);
        }

        if (!nodes.isEmpty()) {
            nodes.visitChildren(visitor);
        }
    }

}

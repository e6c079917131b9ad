/*
 * Models a table cell as a list of change nodes built over a RenderContext. Formatting comes from
 * a PageFormat2 adapter created in the constructor, and the merge state is read from and written
 * to the source's cell format. Text is built once from the child nodes and cached. The no-argument
 * and change-type constructors both build a cell over a fresh Document2 context.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.internal.css.Document2;
import com.belvovio.comparison.internal.css.RenderContext;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.words.api.enums.CellMerge;
import com.belvovio.comparison.words.api.styles.FormatOptions;
import com.belvovio.comparison.words.api.nodes.ChangeNode;
import com.belvovio.comparison.words.adapters.PageFormat2;

import java.util.List;

/**
 * Cell model
 */
public class CellItem extends ChangeNodeList implements com.belvovio.comparison.words.api.nodes.Cell {

    private final RenderContext source;

    /**
     * Filled on the first getText call and never reset, so later changes to the children do not
     * show in the text.
     */
    private String cachedText;

    private FormatOptions style;

    private ChangeType changeType = ChangeType.NONE;

    /**
     * Create cell
     *
     * @param source Cell data
     */
    public CellItem(final RenderContext source) {
        super(source);
        this.source = source;
        // Gives the cell a default style. setStyle can replace it, and getWrappedNode returns
        // whichever is current.
        this.setStyle(new PageFormat2(source));
    }

    /**
     * Create cell
     *
     * @param cellState Cell state
     */
    public CellItem(final ChangeType cellState) throws Exception {
        // Chains to the empty-cell constructor, which may throw while it builds the new Document2
        // and RenderContext.
        this();
        this.setChangeType(cellState);
    }

    /**
     * Create empty cell
     */
    public CellItem() throws Exception {
        this(new RenderContext(new Document2()));
    }

    @Override
    public ChangeType getChangeType() {
        return this.changeType;
    }

    @Override
    public void setChangeType(final ChangeType value) {
        this.changeType = value;
    }

    @Override
    public final CellMerge getMerge() {
        // Converts the stored integer to a CellMerge, and setMerge converts back with toInt, so
        // both directions go through the same cell format.
        return CellMerge.fromInt(this.source.getCellFormat().getMerge());
    }

    @Override
    public final void setMerge(final CellMerge value) {
        this.source.getCellFormat().setMerge(value.toInt());
    }

    @Override
    public final FormatOptions getWrappedNode() {
        return this.style;
    }

    @Override
    public final void setStyle(final FormatOptions owner) {
        this.style = owner;
    }

    @Override
    public String getText() {
        // A space comes before each child's text. Children "a" and "b" give " a b", and no
        // children give an empty string.
        if (this.cachedText == null) {
            final StringBuilder builder = new StringBuilder();
            final List<ChangeNode> children = this.listChildren(false);

            for (int i = 0; i < children.size(); i++) {
                builder.append(" ");
                builder.append(children.get(i).getText());
            }

            this.cachedText = builder.toString();
        }

        return this.cachedText;
    }
}

package com.belvovio.comparison.words.layout.node;

import com.belvovio.comparison.internal.css.BlockNode2;
import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.internal.css.FieldNode;
import com.belvovio.comparison.internal.css.TableStyleInfo;

import java.util.List;

/**
 * Word document table node
 */
public class TableNode extends com.belvovio.comparison.words.layout.LayoutNode {
    /**
     * Gets table cells.
     *
     * @return Table cells
     */
    public final List<SectionNode> getCells() {
        return getChildrenOfClass(SectionNode.class);
    }

    /**
     * Gets document table node.
     *
     * @return Table node.
     */
    public final TableStyleInfo getTableFormat() {
        return (TableStyleInfo) getSourceNode();
    }

    /**
     * Gets document cell node.
     *
     * @return Cell node.
     */
    public final FieldNode getCellFormat() {
        // Null when no table format resolves from the source node.
        return this.getTableFormat() != null ? this.getTableFormat().getCellFormat() : null;
    }

    /**
     * Source is the kind 6 ancestor of the first paragraph format in the first SectionNode child.
     * Null when that paragraph or its format is null. getTableFormat and getCellFormat both depend
     * on it.
     */
    @Override
    public DocNode getSourceNode() {
        BlockNode2 paragraphFormat = this.getCells().get(0).getParagraphs().get(0) != null ? this.getCells().get(0).getParagraphs().get(0).getParagraphFormat() : null;
        return paragraphFormat != null ? paragraphFormat.getAncestor(6) : null;
    }
}

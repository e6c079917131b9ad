package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.internal.c.a.w.gb;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.words.contracts.nodes.IComparisonHeaderFooter;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;

@Deprecated
public class ComparisonHeaderFooter extends ComparisonCompositeNode implements IComparisonHeaderFooter {

    private final gb nativeHeaderFooter;
    private String cachedText;

    public ComparisonHeaderFooter(gb nativeHeaderFooter) {
        super(nativeHeaderFooter);
        this.nativeHeaderFooter = nativeHeaderFooter;
    }

    /**
     * Indicates is it a header.
     */
    @Public
    @Override
    public boolean isHeader() {
        return this.nativeHeaderFooter.isHeader();
    }

    /**
     * Gets text of a node.
     *
     * @return Text of a node.
     * @throws Exception On incorrect operation.
     */
    @Override
    @Public
    public String getText() throws Exception {
        // Recomputed on each call, so later changes to the children are reflected.
        this.cachedText = null;
        if (this.cachedText == null) {
            StringBuilder text = new StringBuilder();
            IComparisonNode[] children = this.getChildNodes(0, false);

            for (IComparisonNode child : children) {
                ComparisonNode node = (ComparisonNode) child;
                // Each child's text is preceded by a space, so children "A" and "B" give " A B".
                // No children gives "".
                text.append(" ").append(node.getText());
            }
            this.cachedText = text.toString();
        }

        return this.cachedText;
    }
}

/*
 * Wraps a native cell as a composite comparison node and compares it with another cell. Every
 * constructor ends in ComparisonCell(n), which passes the native cell to the composite base and
 * builds a CellStyle on the same native object. Width and merge accessors read and write the
 * native cell directly, while getParagraphs and addParagraph create new ComparisonParagraph
 * wrappers on each call.
 */
package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.w.io;
import com.belvovio.comparison.internal.c.a.w.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.words.DefaultNodeMatcher;
import com.belvovio.comparison.words.WordsUtil;
import com.belvovio.comparison.words.WordsCompareResult;
import com.belvovio.comparison.words.comparers.NodeComparer;
import com.belvovio.comparison.words.contracts.IWordsCompareResult;
import com.belvovio.comparison.words.contracts.nodes.IComparisonCell;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonParagraph;
import com.belvovio.comparison.words.contracts.styles.ICellStyle;
import com.belvovio.comparison.words.styles.CellStyle;

/**
 * Deprecated class.
 */
@Deprecated
public class ComparisonCell extends ComparisonCompositeNode implements IComparisonCell {
	private n nativeCell;
	
	private String cachedText = null;
	private ICellStyle style;
	

    @Public
    public ComparisonCell() throws Exception {
        this(WordsUtil.createNativeCell());
    }

    /**
     * Builds a new native cell through the no-argument constructor first, then overrides the node
     * type held by the base.
     */
    public ComparisonCell(int nodeType) throws Exception {
        this();
        this.setType(nodeType);
    }
	
    public ComparisonCell(n cell) throws Exception {
        super(cell);

        ComparisonLogger.info("creating new cell.");

        this.nativeCell = cell;
        // The style is built from the nativeCell field, so it must come after that field is
        // assigned.
        this.setStyle(new CellStyle(nativeCell));

        ComparisonLogger.info("cell was created.");
    }

    @Override
    @Public
    public IWordsCompareResult compareWith(IComparisonCell comparedCell, WordsComparisonSettings comparisonSettings) throws Exception {
        ComparisonLogger.info("comparing cells.");

		NodeComparer comparer = new NodeComparer();
		// A one-element array, so any count the comparer writes into it during compare is still
		// visible when the same array is handed to WordsCompareResult.
		int[] counter = new int[] { 0 };
		// Both cells are compared as single-element node lists with the default matcher.
		com.belvovio.comparison.internal.c.a.m.System.a.a.n changes = comparer.compare(new IComparisonNode[] { this }, new IComparisonNode[] { comparedCell }, comparisonSettings, new DefaultNodeMatcher(), counter);
		WordsCompareResult compareResult = new WordsCompareResult(comparisonSettings, changes, counter, 20);

        ComparisonLogger.info("cells were compared.");
        return compareResult;
    }

    @Override
    @Public
    public int getHorizontalMerge() {
        // Any NullPointerException while reading the native merge value is returned as 0 instead
        // of propagating.
        try {
            return (int) this.nativeCell.glm().getHorizontalMerge();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    @Public
    public void setHorizontalMerge(int value) {
        // Unlike the getter, this has no null guard, so a failure in the native call reaches the
        // caller.
        this.nativeCell.glm().setHorizontalMerge(value);
    }

    @Override
    @Public
    public IComparisonParagraph[] getParagraphs() {
    	com.belvovio.comparison.internal.c.a.m.System.a.a.n<IComparisonParagraph> childNodes = new com.belvovio.comparison.internal.c.a.m.System.a.a.n<IComparisonParagraph>();

        // New paragraph wrappers are made on every call, and nothing here caches them.
        for (io child : this.nativeCell.gln()) {
            childNodes.addItem(new ComparisonParagraph(child));
        }

        return (IComparisonParagraph[]) childNodes.toArray(new IComparisonParagraph[childNodes.size()]);
    }

    @Override
    @Public
    public double getWidth() {
        return this.nativeCell.glm().getWidth();
    }

    @Override
    @Public
    public void setWidth(double value) {
        this.nativeCell.glm().setWidth(value);
    }

    @Override
    @Public
    public IComparisonParagraph addParagraph() throws Exception {
        try {
            // The new native paragraph is built with nativeCell.gtt() and appended to this cell
            // before it is wrapped.
            io paragraph =  new io(this.nativeCell.gtt());
            this.nativeCell.b(paragraph);
            return new ComparisonParagraph(paragraph);
        } catch (Exception e) {
            ComparisonLogger.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    @Public
    public ICellStyle getStyle() {
        return style;
    }

    @Override
	@Public
	public void setStyle(ICellStyle style) {
		this.style = style;
	}

    @Override
    @Public
    public String getText() throws Exception {
        // Recomputed on each call, since appendChild and insertBefore clear only the base node
        // caches.
        this.cachedText = null;
        if (this.cachedText == null) {
            StringBuilder stringBuilder = new StringBuilder();

            for (IComparisonNode childNode : this.getChildNodes(0, false)) {
                stringBuilder.append(" ");
                // The cast requires each child to be a ComparisonNode, and any other
                // implementation would throw ClassCastException.
                stringBuilder.append(((ComparisonNode) childNode).getText());
            }

            this.cachedText = stringBuilder.toString();
        }

        return this.cachedText;
    }

}

/*
 * Aligns two lists of document nodes into matched pairs by scoring each candidate pair and handing
 * those scores to a SequenceAligner. align records optional column orders for table rows, then
 * alignLists stores the options and runs the aligner with compareItems as the scoring function and
 * sameText as the exact-match test. compareItems tries a chain of scorers in turn, and each one
 * returns Integer.MIN_VALUE when it does not handle the node kind, so the first scorer that claims
 * the pair decides. The shown scorers use 20 for a definite match and -20 for a definite mismatch.
 * When the left list holds paragraphs, the separators in the result are adjusted afterwards.
 */
package com.belvovio.comparison.words.align;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.ContentComparer;
import com.belvovio.comparison.common.SequenceAligner;
import com.belvovio.comparison.common.exceptions.AlignerException;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.vendor.core.base.runtime.text.regex.RegexUtil;
import com.belvovio.comparison.internal.vendor.core.document.FieldTypeNames;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.words.api.nodes.AbstractChangeNode;
import com.belvovio.comparison.words.model.nodes.TableGroup;
import com.belvovio.comparison.words.api.nodes.Table;
import com.belvovio.comparison.words.api.nodes.TableRow;
import com.belvovio.comparison.words.api.nodes.TitledNode;
import com.belvovio.comparison.words.api.nodes.ListContainer;
import com.belvovio.comparison.words.api.nodes.ListItem;
import com.belvovio.comparison.words.api.nodes.Paragraph;
import com.belvovio.comparison.words.api.nodes.ChangeNode;
import com.belvovio.comparison.words.api.nodes.MutableParagraph;
import com.belvovio.comparison.words.api.nodes.FormattableNode;
import com.belvovio.comparison.words.api.nodes.BinaryNode;
import com.belvovio.comparison.words.api.nodes.TextHolder;
import com.belvovio.comparison.words.api.nodes.Cell;
import com.belvovio.comparison.words.api.nodes.Hyperlink;
import com.belvovio.comparison.words.api.nodes.LabeledNode;
import com.belvovio.comparison.words.api.nodes.DocumentRoot;
import com.belvovio.comparison.words.model.nodes.SectionNode;
import com.belvovio.comparison.words.model.nodes.FootnoteNode;

import java.util.List;

public class Aligner
{
	/**
	 * Set on each alignLists call and read by every scorer; scoreElements temporarily changes its
	 * sensitivity, so the caller's options object is modified while scoring runs.
	 */
	private CompareOptions options;
	/**
	 * Column orders passed to getCellsText for left and right rows; set only by align, so a direct
	 * alignLists call keeps the orders from the previous align call. These per-call fields mean
	 * one instance cannot run two alignments at once.
	 */
	private int[] leftOrder;
	private int[] rightOrder;

	/**
	 * Scores two list containers only by whether both are ordered or both unordered: 20 when they
	 * agree, -20 otherwise, whatever their content.
	 */
	private static <T> int compareByKey(final T a, final T b)
	{
		return ((ListContainer)a).isOrdered() == ((ListContainer)b).isOrdered() ? 20 : -20;
	}

	/**
	 * Scores table, cell, text, titled, formattable and footnote nodes. When a column order is
	 * set, rows and groups are scored by their reordered cell text instead, and other kinds fall
	 * through to the text comparison below.
	 */
	private <T> int scoreElements(final AbstractChangeNode an, final AbstractChangeNode bn, final T item, final ContentComparer comparer)
	{
		if (this.leftOrder != null || this.rightOrder != null)
		{
			int orderScore = scoreByIndex(an, bn);
            // -999 means the node kind is not scored by column order
            if (orderScore != -999) {
                return orderScore;
            }
		}

        // Table-like items are compared as parents with a lower threshold, 10 instead of 12.
        boolean alignAsParents = (item instanceof TableRow || item instanceof TableGroup || item instanceof Table);
		int threshold = alignAsParents ? 10 : 12;

        // Saved so the general sensitivity can be put back after the table comparison; the swap
        // and the restore use the same type test, so they stay paired.
        int previous = this.options.getSensitivityOfComparison();

        // table nodes are compared with the table sensitivity, then the original value is restored
        if (this.options.getSensitivityOfComparisonForTables() != null)
        {
            if (item instanceof TableGroup || item instanceof TableRow || item instanceof Table)
            {
                this.options.setSensitivityOfComparison(this.options.getSensitivityOfComparisonForTables());
            }
        }

        int score = comparer.compareContent(an.getText().trim(), bn.getText().trim(), this.options.getSeparatorPattern(), this.options.getCharacterRanges(), alignAsParents, threshold, true);

        if (this.options.getSensitivityOfComparisonForTables() != null)
        {
            if (item instanceof TableGroup || item instanceof TableRow || item instanceof Table)
            {
                this.options.setSensitivityOfComparison(previous);
            }
        }

        // Only for groups and rows is a full mismatch softened when exactly one side is blank.
        if (item instanceof TableGroup || item instanceof TableRow) {
			score = adjustForEmptyText(an, bn, score);
		}
		// Formattable nodes get a fixed bonus of 5, so a compare score of 12 becomes 17.
		if (item instanceof FormattableNode) {
			score += 5;
		}
		return score;
	}

	/**
	 * Returns -2 instead of -20 when one node's text is null or whitespace and the other's is not;
	 * any other score, or two blank or two non-blank texts, passes through unchanged. For example,
	 * an empty row against a row reading "Total" that scored -20 becomes -2.
	 */
	private static int adjustForEmptyText(final AbstractChangeNode an, final AbstractChangeNode bn, final int score)
	{
		if (score != -20) {
		    return score;
        }

        boolean aEmpty = an.getText() == null || !(!an.getText().trim().isEmpty());
        boolean bEmpty = bn.getText() == null || !(!bn.getText().trim().isEmpty());

        return (aEmpty == bEmpty) ? score : -2;
	}

	/**
	 * Paragraphs are scored by their style names, not their text; two paragraphs that each hold a
	 * single node labelled with field type name 33 count as a full match.
	 */
	private <T> int scoreBlocks(final T a, final T b, final ContentComparer comparer)
	{
		ChangeNode[] anList = ((Paragraph)a).getAllNodes().toArray(new ChangeNode[0]);
		ChangeNode[] bnList = ((Paragraph)b).getAllNodes().toArray(new ChangeNode[0]);

		if (anList.length == 1 && bnList.length == 1 && FieldTypeNames.getName(33).equals(((LabeledNode)anList[0]).getLabel()) && FieldTypeNames.getName(33).equals(((LabeledNode)bnList[0]).getLabel()))
        {
            return 20;
        }

        return comparer.compareContent(StringUtil.toText(((Paragraph)a).getStyleName()), StringUtil.toText(((Paragraph)b).getStyleName()), this.options.getSeparatorPattern(), this.options.getCharacterRanges(), false, 12, true);
	}

	/**
	 * Binary nodes can match only when their file names agree; otherwise -20. The text score is
	 * then nudged by equality (+2 or -1) and by same content (+1 or -1): a text score of 15 with
	 * equal nodes and same content gives 18, and with neither gives 13.
	 */
	private <T> int scoreTextNodes(final T a, final T b, final ContentComparer comparer)
	{
		BinaryNode ta = (BinaryNode)a;
		BinaryNode tb = (BinaryNode)b;
		if (StringUtil.areEqual(ta.getFileName(), tb.getFileName()))
        {
            int score = comparer.compareContent(ta.getText().trim(), tb.getText().trim(), this.options.getSeparatorPattern(), this.options.getCharacterRanges(), false, 12, true);

            score += ta.equals(tb) ? 2 : -1;
            score += ta.isSameContent(tb) ? 1 : -1;

            return score;
        }
		return -20;
	}

	/**
	 * Only a's checkbox type is examined: name 83 compares values, name 71 compares checked
	 * states, and anything else falls back to the text of both items.
	 */
	private int scoreFormFields(final ListItem a, final ListItem b, final ContentComparer comparer)
	{
		if (FieldTypeNames.getName(83).equalsIgnoreCase(a.getCheckBox().getTypeName())) {
            return StringUtil.areEqual(a.getCheckBox().getValue(), b.getCheckBox().getValue()) ? 20 : -20;
        }

        if (FieldTypeNames.getName(71).equalsIgnoreCase(a.getCheckBox().getTypeName())) {
            return (a.getCheckBox().getChecked() == b.getCheckBox().getChecked()) ? 20 : -20;
        }

        return scoreTextRuns((ChangeNode)a, (ChangeNode)b, comparer);
	}

	/**
	 * Identical text and content text give 20. When the content text differs, the pair is still
	 * scored by text only if both contain PAGEREF, otherwise -20; equal content with different
	 * text is scored by text.
	 */
	private int scoreFieldCodes(final ListItem a, final ListItem b, final ContentComparer comparer)
	{
	    if (StringUtil.areEqual(a.getText(), b.getText()) && StringUtil.areEqual(a.getContentText(), b.getContentText())) {
            return 20;
        }
        if (!StringUtil.areEqual(a.getContentText(), b.getContentText())) {
            ComparisonLogger.trace("753bcd63c190 - Executing code which uses Regular Expressions");
            return RegexUtil.containsText(a.getContentText(), "PAGEREF") && RegexUtil.containsText(b.getContentText(), "PAGEREF") ? comparer.compareContent(a.getText(), b.getText(), this.options.getSeparatorPattern(), this.options.getCharacterRanges(), false, 12, true) : -20;
        }
        return comparer.compareContent(a.getText(), b.getText(), this.options.getSeparatorPattern(), this.options.getCharacterRanges(), false, 12, true);
	}

	private <T> int scoreFieldNodes(final T a, final T b, final ContentComparer comparer)
	{
		ListItem fa = (ListItem)a;
		ListItem fb = (ListItem)b;

		// A selected item never aligns with an unselected one, so mixed pairs fall through to -20.
		if (!fa.isSelected() && !fb.isSelected()) return scoreFieldCodes(fa, fb, comparer);
		if (fa.isSelected() && fb.isSelected()) return scoreFormFields(fa, fb, comparer);

        return -20;
	}

	private int scoreTextRuns(final ChangeNode a, final ChangeNode b, final ContentComparer comparer)
	{
	    // Equal text short-circuits to 20 without calling the comparer.
	    if (StringUtil.areEqual(a.getText(), b.getText())) return 20;
		return comparer.compareContent(a.getText(), b.getText(), this.options.getSeparatorPattern(), this.options.getCharacterRanges(),  false, 12, true);
	}

	// Integer.MIN_VALUE means that no scorer handled the node kind
	private <T> int scoreGeneric(final T a, final T b, final ContentComparer comparer)
	{
		// Tries paragraph and titled scoring, then hyperlinks and binary nodes, then list items
		// and list containers, stopping at the first result that is not Integer.MIN_VALUE.
		int score = scoreAnchored(a, b, comparer);
		if (score != Integer.MIN_VALUE) {
            return score;
        }
        if (a instanceof ListItem) {
            return scoreFieldNodes(a, b, comparer);
        }
        if (a instanceof ListContainer) {
            return compareByKey(a, b);
        }
        return Integer.MIN_VALUE;
	}

	private <T> int scoreAnchored(final T a, final T b, final ContentComparer comparer)
	{
		int score = scoreNodes(a, b, comparer);
		if (score != Integer.MIN_VALUE) {
            return score;
        }
        // Hyperlinks with different URLs are rejected; with equal URLs, a hyperlink that is not a
        // BinaryNode falls through unscored.
        if (a instanceof Hyperlink) {
            if (!StringUtil.areEqual(((Hyperlink)a).getUrl(), ((Hyperlink)b).getUrl())) {
                return -20;
            }
        }
        if (a instanceof BinaryNode) {
            return scoreTextNodes(a, b, comparer);
        }
        return Integer.MIN_VALUE;
	}

	private <T> int scoreNodes(final T a, final T b, final ContentComparer comparer)
	{
        // A title mismatch rejects the pair before any paragraph scoring.
        if (a instanceof TitledNode) {
            if (!StringUtil.areEqual(((TitledNode)a).getTitle(), ((TitledNode)b).getTitle())) {
                return -20;
            }
        }
        if (a instanceof Paragraph) {
            return scoreBlocks(a, b, comparer);
        }
        return Integer.MIN_VALUE;
	}

	private <T> int scoreAlignable(final T a, final T b, final ContentComparer comparer) {

		// Each kind in this list goes to scoreElements whenever both nodes are non-null, so such
		// pairs never reach scoreGeneric.
		if (BoolUtils.anyTrue(a instanceof Table, a instanceof TableRow, a instanceof TableGroup, a instanceof Cell, a instanceof TextHolder, a instanceof TitledNode, a instanceof FormattableNode, a instanceof FootnoteNode))
        {
			AbstractChangeNode an = (AbstractChangeNode)a;
			AbstractChangeNode bn = (AbstractChangeNode)b;
			if (an != null && bn != null)
		    {
				return scoreElements(an, bn, a, comparer);
		    }
	    }

		return Integer.MIN_VALUE;
	}

	/**
	 * Called by the aligner for each candidate pair. A nonzero class-name comparison wins
	 * outright, so nodes of different kinds are never scored by content. Section and document root
	 * nodes not claimed by any scorer match with 20, and anything else scores a neutral 0.
	 */
	private <T> int compareItems(final T a, final T b)
	{
		// A fresh comparer per pair, built from the current options.
		ContentComparer comparer = new ContentComparer(this.options);
		int cr = comparer.compareByClassName(a, b);
	    if (cr != 0){
            return cr;
        }
        int score = scoreAlignable(a, b, comparer);
		if (score != Integer.MIN_VALUE) {
            return score;
        }
        score = scoreGeneric(a, b, comparer);
		if (score != Integer.MIN_VALUE) {
            return score;
        }
        if (a instanceof SectionNode || a instanceof DocumentRoot) {
            return 20;
        }
        return 0;
	}

	/**
	 * Rows and groups are compared by their cells' text, read in leftOrder for a and rightOrder
	 * for b, as parents with threshold 10; other kinds return -999 so scoreElements carries on.
	 */
	private <T> int scoreByIndex(final T a, final T b)
	{
		ContentComparer comparer = new ContentComparer(this.options);
		if (a instanceof TableRow) {
			return comparer.compareContent(StringUtil.toText(((TableRow)a).getCellsText(this.leftOrder)), StringUtil.toText(((TableRow)b).getCellsText(this.rightOrder)), this.options.getSeparatorPattern(), this.options.getCharacterRanges(), true, 10, true);
		}
		if (a instanceof TableGroup) {
			return comparer.compareContent(StringUtil.toText(((TableGroup)a).getCellsText(this.leftOrder)), StringUtil.toText(((TableGroup)b).getCellsText(this.rightOrder)), this.options.getSeparatorPattern(), this.options.getCharacterRanges(), true, 10, true);
		}
		return -999;
	}

	/**
	 * Exact-match test for the aligner: true only for two mutable paragraphs with equal text; any
	 * other pair gives false.
	 */
	public final <T> boolean sameText(final T a, final T b) {
        return (a instanceof MutableParagraph && b instanceof MutableParagraph) && StringUtil.areEqual(((MutableParagraph)a).getText(), ((MutableParagraph)b).getText());
    }

    /**
     * Any exception from alignment is logged and replaced by an AlignerException that is
     * constructed without the original exception.
     */
    public final <T> List<List<T>> align(final List<T> aList, final List<T> bList, final CompareOptions options, final int[] lOrder, final int[] rOrder)
	{
		this.leftOrder = lOrder;
		this.rightOrder = rOrder;
		try {
            return alignLists(aList, bList, options);
        }
        catch (Exception e) {
            ComparisonLogger.error(e, "7a496ba03164 - Fatal error in Aligner");
            throw new AlignerException();
        }
	}

	/**
	 * Called directly, it keeps whatever column orders an earlier align call left in place.
	 */
	public final <T> List<List<T>> alignLists(final List<T> aList, final List<T> bList, final CompareOptions options)
	{
	    this.options = options;
		SequenceAligner<T> aligner = new SequenceAligner(this::compareItems, this::sameText);
		List<List<T>> items = aligner.align(aList, bList);
		// Only the left list is checked for paragraphs; one MutableParagraph there is enough to
		// trigger the separator adjustment.
		boolean hasParagraphs = false;
		for (T item : aList) {
		    if (item instanceof MutableParagraph) {
		    	hasParagraphs = true;
		    	break;
		    }
		}
		if (hasParagraphs) new SeparatorAdjuster().adjust(items, options.getSeparatorPattern());
		return items;
	}

}

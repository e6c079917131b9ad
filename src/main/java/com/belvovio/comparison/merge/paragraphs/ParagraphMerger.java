/*
 * Folds several documents' paragraph lists into one: starting from the first list, mergeAll merges
 * each following list into the running result with mergePair. mergePair walks both lists with a
 * two-element cursor array that ChangeHelper's helpers also receive. For each pair it picks the
 * inserted path, a new MODIFIED paragraph with runs from ParagraphComparer, the equivalent source
 * paragraph, or the deleted path. mergeParagraphs stores the coordinate calculator first because
 * createModifiedParagraph reads it, and any failure is logged and rethrown as
 * DocumentComparisonException.
 */
package com.belvovio.comparison.merge.paragraphs;

import com.belvovio.comparison.common.exceptions.DocumentComparisonException;
import com.belvovio.comparison.elements.Paragraph;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.CoordinateCalculator;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.postprocess.ChangeHelper;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

public class ParagraphMerger {


    /**
     * Set by each mergeParagraphs call and passed on to ParagraphComparer by
     * createModifiedParagraph.
     */
    private CoordinateCalculator coordinateCalculator;

    public final List<Block> mergeParagraphs(List<List<Block>> paragraphs, CoordinateCalculator calculator)
    {
        try
        {
            coordinateCalculator = calculator;
            return mergeAll(paragraphs);
        }
        catch (Exception exc)
        {
            String msg = "97f9650bf394 - Fatal error in multi paragraphs comparison";
            ComparisonLogger.error(exc, msg);
            throw new DocumentComparisonException
                    ("Error occurred in multi comparing PDF documents", exc);
        }
    }

    private List<Block> mergeAll(List<List<Block>> docs)
    {
        // An empty outer list throws here and surfaces as DocumentComparisonException; a single
        // list is returned unchanged. With three lists the result is mergePair(mergePair(first,
        // second), third).
        List<Block> current = docs.get(0);
        for (int i = 1; i < docs.size(); i++)
        {
            current = mergePair(current, docs.get(i));
        }
        return current;
    }

    private List<Block> mergePair(List<Block> source, List<Block> addition)
    {
        List<Block> aligned = new ArrayList<Block>();
        // Element 0 is the cursor into source and element 1 the cursor into addition; an array
        // lets the ChangeHelper calls move both cursors.
        int[] index = new int[] {0, 0};
        while (index[0] < source.size() && index[1] < addition.size())
        {
            // Cases are tried in order: INSERTED, then MODIFIED or STYLE_CHANGED, then
            // equivalence, and the deleted path takes everything else.
            if (ChangeHelper.hasChangeType(source.get(index[0]), addition.get(index[1]),
                    ChangeType.INSERTED))
            {
                ChangeHelper.addInsertedPair(source.get(index[0]), addition.get(index[1]),
                        index, aligned);
            }
            else if (ChangeHelper.hasChangeType(source.get(index[0]),
                    addition.get(index[1]), ChangeType.MODIFIED)
                    || ChangeHelper.hasChangeType(source.get(index[0]),
                    addition.get(index[1]), ChangeType.STYLE_CHANGED))
            {
                // A modified pair yields one merged paragraph and consumes one item from each
                // list.
                aligned.add(createModifiedParagraph(source.get(index[0]),
                        addition.get(index[1])));
                index[0]++;
                index[1]++;
            }
            else
            {
                if (isEquivalentParagraph(source.get(index[0]), addition.get(index[1])))
                {
                    aligned.add(source.get(index[0]));
                    index[0]++;
                    index[1]++;
                }
                else
                {
                    ChangeHelper.addDeletedPair(source.get(index[0]),
                            addition.get(index[1]), index, aligned);
                }
            }
        }
        // The loop stops as soon as either cursor reaches its list end; appendRemainder receives
        // both lists and the cursors to handle what is left.
        ChangeHelper.appendRemainder(source, addition, aligned, index);
        return aligned;
    }

    private Block createModifiedParagraph(Block source, Block addition)
    {
        // Layout, page, style changes and bounds come from the source paragraph; only the runs
        // reflect both inputs.
        Block modified = new Paragraph();
        modified.setIndent(source.getIndent());
        modified.setLineSpacing(source.getLineSpacing());
        modified.setFormat(source.getFormat());
        modified.setSpaceBefore(source.getSpaceBefore());
        modified.setSpaceAfter(source.getSpaceAfter());
        modified.setBounds(source.getBounds());
        modified.setPageIndex(source.getPageIndex());
        modified.setChangeType(ChangeType.MODIFIED);
        modified.setStyleChanges(source.getStyleChanges());
        modified.setRuns(new ParagraphComparer().compareParagraphs(source, addition,
                coordinateCalculator));
        return modified;
    }

    private static boolean isEquivalentParagraph(Block source, Block other)
    {
        // Equal text, as judged by StringUtil.isSameText, counts only when both paragraphs also
        // have the same change type.
        if (StringUtil.isSameText(source.getText(), other.getText())
                && source.getChangeType() == other.getChangeType())
        {
            return true;
        }
        if (source.getChangeType() == other.getChangeType())
        {
            // A final run that is exactly one space is ignored on either side. Example: source
            // runs "Hello" and " " against other "Hello" match once the space run is dropped from
            // a copy.
            if (" ".equals(source.getRuns().get(source.getRuns().size() - 1).getText()))
            {
                Block sourceTrim = new Paragraph();
                // The runs are copied into a new list so removing the space leaves the source
                // paragraph's own run list intact.
                sourceTrim.setRuns(new ArrayList<>(source.getRuns()));
                sourceTrim.getRuns().remove(sourceTrim.getRuns().size() - 1);
                if (StringUtil.isSameText(sourceTrim.getText(), other.getText()))
                {
                    return true;
                }
            }
            if (" ".equals(other.getRuns().get(other.getRuns().size() - 1).getText()))
            {
                Block otherTrim = new Paragraph();
                otherTrim.setRuns(new ArrayList<>(other.getRuns()));
                otherTrim.getRuns().remove(otherTrim.getRuns().size() - 1);
                if (StringUtil.isSameText(otherTrim.getText(), source.getText()))
                {
                    return true;
                }
            }
        }
        return false;
    }

}

/*
 * Merges the runs of two paragraphs into one list of change details, walking both lists with a
 * pair of cursors. Inserted pairs, differing pairs and any leftovers go to ChangeHelper, and
 * identical details keep the first one. When one detail's text is longer than the other's and
 * passes StringHelper.cL against it, the longer detail is split in place at the shorter text's
 * length, and the same cursors are tried again. compareParagraphs sets elementFactory, which
 * builds the split details.
 */
package com.belvovio.comparison.merge.paragraphs;

import com.belvovio.comparison.common.exceptions.DocumentComparisonException;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.postprocess.ChangeHelper;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.model.CoordinateCalculator;
import com.belvovio.comparison.render.model.page.CharacterStyle;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

public class ParagraphComparer {

    /**
     * Set by compareParagraphs before merging; splitParagraph uses it to create the two pieces.
     */
    private CoordinateCalculator elementFactory;

    /**
     * Failures are logged and rethrown as DocumentComparisonException with the cause attached.
     */
    public final List<ChangeDetail> compareParagraphs(Block paragraph1, Block paragraph2, CoordinateCalculator elementFactory) {
        try {
            this.elementFactory = elementFactory;
            return this.mergeParagraphs(paragraph1.getRuns(), paragraph2.getRuns());
        } catch (Exception e) {
            ComparisonLogger.error(e, "8b9a4036d2f5 - Fatal error in multi paragraphs comparison");
            throw new DocumentComparisonException("Error occurred in multi comparing PDF documents", e);
        }
    }

    private List<ChangeDetail> mergeParagraphs(List<ChangeDetail> details1, List<ChangeDetail> details2) {
        List<ChangeDetail> result = new ArrayList<>();
        // Cursors into details1 and details2; the split branch moves neither cursor, because it
        // only replaces the current detail with two.
        int[] indexes = {0, 0};

        while (indexes[0] < details1.size() && indexes[1] < details2.size()) {
            if (ChangeHelper.hasChangeType(details1.get(indexes[0]), details2.get(indexes[1]), ChangeType.INSERTED)) {
                ChangeHelper.addInsertedPair(details1.get(indexes[0]), details2.get(indexes[1]), indexes, result);
            } else if (isSubsumed(details1.get(indexes[0]), details2.get(indexes[1]))) {
                // splitLonger changes one of the input lists in place, so that list grows by one
                // with each split.
                splitLonger(details1, details2, indexes[0], indexes[1]);
            } else if (isSameContent(details1.get(indexes[0]), details2.get(indexes[1]))) {
                result.add(details1.get(indexes[0]));
                indexes[0]++;
                indexes[1]++;
            } else { // diff, delete
                ChangeHelper.addDeletedPair(details1.get(indexes[0]), details2.get(indexes[1]), indexes, result);
            }
        }

        // At most one list still has details here; ChangeHelper handles that tail using the shared
        // cursors.
        ChangeHelper.appendRemainder(details1, details2, result, indexes);

        return result;
    }

    private static boolean isSubsumed(ChangeDetail two, ChangeDetail new_two) {
        // either detail may hold the longer text
        return isLongerContaining(two, new_two) || isLongerContaining(new_two, two);
    }

    /**
     * Equal-length texts never count as containing each other, so identical texts fall through to
     * isSameContent.
     */
    private static boolean isLongerContaining(ChangeDetail longerPossible, ChangeDetail shorterPossible) {
        return longerPossible.getText().length() > shorterPossible.getText().length()
                && StringHelper.cL(longerPossible.getText(), shorterPossible.getText());
    }

    /**
     * Finds which side holds the longer text and splits that side's list, swapping the arguments
     * so that splitParagraph always gets the longer list first.
     */
    private void splitLonger(List<ChangeDetail> details1, List<ChangeDetail> details2, int index1, int index2) {
        if (isLongerContaining(details1.get(index1), details2.get(index2))) {
            splitParagraph(details1, details2, index1, index2);
        } else {
            splitParagraph(details2, details1, index2, index1);
        }
    }

    /**
     * Example: a longer text of length 6 against a shorter one of length 3 gives pieces from
     * StringHelper.I(text, 0, 3) and StringHelper.bK(text, 3). Both pieces copy the original
     * detail's change type, format and style changes.
     */
    private void splitParagraph(List<ChangeDetail> details1, List<ChangeDetail> details2, int index1, int index2) {
        // split the longer text at the length of the shorter one
        ChangeDetail newFirst = elementFactory.createDetail(
                details1.get(index1).getChangeType(),
                (CharacterStyle) details1.get(index1).getFormat(),
                StringHelper.I(details1.get(index1).getText(), 0, details2.get(index2).getText().length())
        );
        newFirst.setStyleChanges(details1.get(index1).getStyleChanges());

        ChangeDetail newSecond = elementFactory.createDetail(
                details1.get(index1).getChangeType(),
                (CharacterStyle) details1.get(index1).getFormat(),
                StringHelper.bK(details1.get(index1).getText(), details2.get(index2).getText().length())
        );
        newSecond.setStyleChanges(details1.get(index1).getStyleChanges());
        
        // The original detail is removed and the two pieces take its place at index1 and index1 +
        // 1, so the unchanged cursor now points at the first piece.
        details1.remove(index1);
        details1.add(index1, newFirst);
        details1.add(index1 + 1, newSecond);
    }

    /**
     * Besides an exact type match, NONE and NOT_MODIFIED count as equal in either order. Any other
     * type mismatch fails, even when the texts pass StringHelper.cf.
     */
    private static boolean isSameContent(ChangeDetail detail1, ChangeDetail detail2) {
        boolean result = false;
        if (StringHelper.cf(detail1.getText(), detail2.getText())) {
            if (detail1.getChangeType() == detail2.getChangeType()) {
                result = true;
            } else if (detail1.getChangeType() == ChangeType.NONE && detail2.getChangeType() == ChangeType.NOT_MODIFIED) {
                result = true;
            } else if (detail2.getChangeType() == ChangeType.NONE && detail1.getChangeType() == ChangeType.NOT_MODIFIED) {
                result = true;
            }
        }
        return result;
    }

}

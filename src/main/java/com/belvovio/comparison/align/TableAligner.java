/*
 * Aligns two lists of ComplexChange tables with SequenceAligner, using compareTables as the
 * ordering and equals as the equality test. alignTableLists stores the options in a field before
 * building the aligner, and compareTables reads that field on every comparison. AlignTables is the
 * guarded entry point: it logs any failure and turns it into an AlignmentException.
 */
package com.belvovio.comparison.align;

import com.belvovio.comparison.common.ContentComparer;
import com.belvovio.comparison.common.SequenceAligner;
import com.belvovio.comparison.common.exceptions.AlignmentException;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.b.a.regex.i;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.ComplexChange;

import java.util.List;

public class TableAligner {
    /**
     * Set by alignTableLists; compareTables builds a new ContentComparer from it on each call.
     */
    private CompareOptions compareOptions;

    /**
     * A non-zero class-name comparison decides the order outright. ComplexChange texts have
     * whitespace runs replaced on both sides before comparing, and Block texts go through StringHelper.RZ
     * instead. A null right ComplexChange, a null left Block, or any other type returns 0.
     */
    private <T /*Table*/> int compareTables(T contents1, T contents2) {
        ContentComparer comparer = new ContentComparer(compareOptions);

        int cl = comparer.compareByClassName(contents1, contents2);
        if (cl != 0) {
            return cl;
        }

        if (contents1 instanceof ComplexChange) {
            ComplexChange left = (ComplexChange) contents1;
            // Only the left value is type-checked; right is cast as it is.
            ComplexChange right = (ComplexChange) contents2;

            if (right != null) {
                String deletedText = left.getText();
                String insertedText = right.getText();

                // The pattern \s+ matches each run of one or more whitespace characters, so a
                // whole run is replaced as one unit.
                String pattern = "\\s+";
                // Logs the pattern, both texts and the replacement before any replacement happens.
                ComparisonLogger.trace("89a2ec16cfe1 - [REGEX] pattern: '{}', value1: '{}', value2: '{}', replacement: '{}'",
                        pattern, deletedText, insertedText, StringHelper.uNY);

                deletedText = i.O(deletedText, pattern, StringHelper.uNY);
                insertedText = i.O(insertedText, pattern, StringHelper.uNY);

                // This call passes false for both boolean flags, while the Block call below passes
                // true for the last flag.
                return comparer.compareContent(deletedText, insertedText, compareOptions.getWordPattern(), compareOptions.getCharacterRanges(), false, 12, false);
            }
        } else if (contents2 instanceof Block) {
            Block left = (Block) contents1;
            Block right = (Block) contents2;
            if (left != null) {
                String deleted = left.getText();
                String inserted = right.getText();

                deleted = StringHelper.RZ(deleted);
                inserted = StringHelper.RZ(inserted);

                return comparer.compareContent(deleted, inserted, compareOptions.getWordPattern(), compareOptions.getCharacterRanges(), false, 12, true);
            }
        }

        return 0;
    }

    /**
     * The original exception is logged; the AlignmentException that is thrown carries only a
     * message.
     */
    public final List<ComplexChange>[] AlignTables(List<ComplexChange> tables1, List<ComplexChange> tables2, CompareOptions options) {
        try {
            return alignTableLists(tables1, tables2, options);
        } catch (Exception e) {
            ComparisonLogger.error(e, "7deda72db787 - Fatal error in Aligner");
            throw new AlignmentException("Error occurred in align document's tables");
        }
    }

    /**
     * SequenceAligner uses this as its equality test; it calls o1's equals, so o1 must not be
     * null.
     */
    public final <T /*Table*/> boolean equalTables(T o1, T o2) {
        return o1.equals(o2);
    }

    public final List<ComplexChange>[] alignTableLists(List<ComplexChange> tables1, List<ComplexChange> tables2, CompareOptions options) {
        compareOptions = options;

        SequenceAligner<ComplexChange> aligner = new SequenceAligner<>(this::compareTables, this::equalTables);

        // The aligner's result collection is copied into an array of table lists.
        return aligner.align(tables1, tables2).toArray(new List[0]);
    }
}

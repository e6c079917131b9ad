/*
 * Diffs the text of two cells and cuts each difference segment at the run boundaries of the cell
 * it came from, so every resulting run keeps the font of one source run. compareCells picks a
 * word-level or aligned differ from the comparison depth, turns each cell's runs into running end
 * offsets, and then consumes unchanged, deleted and inserted segments against those offsets.
 * Unchanged segments advance the offsets of both cells, deleted ones only the first cell's, and
 * inserted ones only the second cell's. A last pass stamps every new run with the second cell's
 * row and column and with its character position in the joined result.
 */
package com.belvovio.comparison.cells.alignment;

import com.belvovio.comparison.cells.contracts.helpers.IComparisonCreator;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonCellBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonRunBase;
import com.belvovio.comparison.common.diff.AlignedWordDiffer;
import com.belvovio.comparison.common.diff.DiffSegment;
import com.belvovio.comparison.common.diff.WordDiffer;
import com.belvovio.comparison.common.comparisonsettings.CellsComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.e;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.h;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.am;

import java.util.Iterator;

/**
 * Compares the text of two cells and splits the differences into runs
 */
public class CellComparer {
    /**
     * Compare two cells
     */
    public h<ComparisonRunBase> compareCells(ComparisonCellBase first, ComparisonCellBase second, CellsComparisonSettings settings, IComparisonCreator creator) {

        ComparisonLogger.debug("Getting text from source node");
        String textA = first.getText();
        ComparisonLogger.debug("Getting text from target node");
        String textB = second.getText();
        e differences = null;
        ComparisonLogger.debug("Checking the comparison depth setting");
        // Depth 1 selects the word differ; every other value, including 0 and negatives, falls
        // through to the aligned differ.
        if (settings.getComparisonDepth() == 1)
        {
            ComparisonLogger.debug("Comparing source and target text by words");
            WordDiffer diff = new WordDiffer();
            differences = diff.diff(textA, textB, settings.getSplitPattern());
        }
        else
        {
            ComparisonLogger.debug("Comparing source and target text by chars");
            AlignedWordDiffer diff = new AlignedWordDiffer();
            differences = diff.diff(textA, textB, settings.getSplitPattern());
        }

        // Collects the output runs in segment order; joined, their texts give the compared text
        // that the final pass numbers.
        GenericList<ComparisonRunBase> newRuns = new GenericList<ComparisonRunBase>();

        ComparisonLogger.debug("Getting length of runs from source node");
        // firstLengths[i] is the end offset of run i within the first cell's text, so runs "Hello"
        // and " world" give [5, 11]. Index 0 is read without a check, so the cell must have at
        // least one run.
        int[] firstLengths = new int[first.getRuns().length];
        firstLengths[0] = first.getRuns()[0].getText().length();
        for(int i = 1; i < first.getRuns().length; i++)
        {
            firstLengths[i] = first.getRuns()[i].getText().length() + firstLengths[i - 1];
        }

        ComparisonLogger.debug("Getting length of runs from target node");
        // Same running end offsets for the target cell; the two arrays are shifted separately as
        // segments consume text from one side or from both.
        int[] secondLengths = new int[second.getRuns().length];
        secondLengths[0] = second.getRuns()[0].getText().length();
        for (int i = 1; i < second.getRuns().length; i++)
        {
            secondLengths[i] = second.getRuns()[i].getText().length() + secondLengths[i - 1];
        }

        ComparisonLogger.debug("Looking through all differences after comparison");
        Iterator enumerator = differences.iterator();
        try {
            while (enumerator.hasNext()) {
                DiffSegment diff = (DiffSegment) enumerator.next();
                // Segment types other than 0, 3 and 2 match none of the three blocks and add no
                // run.
                if (diff.getType() == 0) {
                    ComparisonLogger.debug("Merging run styles if run type is Not modified");
                    // While the segment is longer than what is left of run i, the part up to run
                    // i's end becomes its own run with run i's font, and all offsets move left by
                    // that amount. With offsets [5, 11] and segment "Hello wo", "Hello" is cut
                    // with font 0 and the offsets become [0, 6]; then " wo" fits in run 1 and the
                    // offsets end at [-3, 3].
                    for (int i = 0; ; i++) {
                        if (diff.getValue().length() > secondLengths[i]) {
                            // An offset of zero or below belongs to a run already used up by
                            // earlier segments, so that run is skipped without output.
                            if (secondLengths[i] > 0) {
                                ComparisonRunBase run = creator.createRun(diff.getType(), am.substring(diff.getValue(), 0, secondLengths[i]), second.getRuns()[i].getFont());
                                diff.setValue(am.substring(diff.getValue(), secondLengths[i], diff.getValue().length() - secondLengths[i]));
                                int shift = secondLengths[i];
                                for (int k = 0; k < secondLengths.length; k++) {
                                    secondLengths[k] -= shift;
                                }
                                // An unchanged segment exists in both texts, so the first cell's
                                // offsets move too, keeping both arrays in step for later deleted
                                // or inserted segments.
                                for (int k = 0; k < firstLengths.length; k++) {
                                    firstLengths[k] -= shift;
                                }
                                newRuns.addItem(run);
                            }
                        } else {
                            // The loop has no upper bound on i and leaves only through this break,
                            // so a side's segments must not run past the end of that side's runs.
                            ComparisonRunBase run = creator.createRun(diff.getType(), diff.getValue(), second.getRuns()[i].getFont());
                            for (int k = 0; k < secondLengths.length; k++) {
                                secondLengths[k] -= diff.getValue().length();
                            }
                            for (int k = 0; k < firstLengths.length; k++) {
                                firstLengths[k] -= diff.getValue().length();
                            }
                            newRuns.addItem(run);
                            break;
                        }
                    }
                }

                if (diff.getType() == 3) {
                    ComparisonLogger.debug("Merging run styles if run type is Deleted");
                    // Deleted text comes only from the first cell, so it is cut at the first
                    // cell's run ends, takes fonts from the first cell's runs and moves only
                    // firstLengths.
                    for (int i = 0; ; i++) {
                        if (diff.getValue().length() > firstLengths[i]) {
                            if (firstLengths[i] > 0) {
                                ComparisonRunBase run = creator.createRun(diff.getType(), am.substring(diff.getValue(), 0, firstLengths[i]), first.getRuns()[i].getFont());
                                diff.setValue(am.substring(diff.getValue(), firstLengths[i], diff.getValue().length() - firstLengths[i]));
                                int shift = firstLengths[i];
                                for (int k = 0; k < firstLengths.length; k++) {
                                    firstLengths[k] -= shift;
                                }
                                newRuns.addItem(run);
                            }
                        } else {
                            ComparisonRunBase run = creator.createRun(diff.getType(), diff.getValue(), first.getRuns()[i].getFont());
                            for (int k = 0; k < firstLengths.length; k++) {
                                firstLengths[k] -= diff.getValue().length();
                            }
                            newRuns.addItem(run);
                            break;
                        }
                    }
                }

                if (diff.getType() == 2) {
                    ComparisonLogger.debug("Merging run styles if run type is Inserted");
                    // Inserted text exists only in the second cell, so only secondLengths is
                    // consumed and fonts come from the second cell's runs.
                    for (int i = 0; ; i++) {
                        if (diff.getValue().length() > secondLengths[i]) {
                            if (secondLengths[i] > 0) {
                                ComparisonRunBase run = creator.createRun(diff.getType(), am.substring(diff.getValue(), 0, secondLengths[i]), second.getRuns()[i].getFont());
                                diff.setValue(am.substring(diff.getValue(), secondLengths[i], diff.getValue().length() - secondLengths[i]));
                                int shift = secondLengths[i];
                                for (int k = 0; k < secondLengths.length; k++) {
                                    secondLengths[k] -= shift;
                                }
                                newRuns.addItem(run);
                            }
                        } else {
                            ComparisonRunBase run = creator.createRun(diff.getType(), diff.getValue(), second.getRuns()[i].getFont());
                            for (int k = 0; k < secondLengths.length; k++) {
                                secondLengths[k] -= diff.getValue().length();
                            }
                            newRuns.addItem(run);
                            break;
                        }
                    }
                }
            }
        } finally {
            if (enumerator instanceof J) {
                ((J) enumerator).dispose();
            }
        }

        // Positions count characters in the joined output, deleted runs included, so runs "Hello"
        // and " wo" get positions 0 and 5.
        int start = 0;
        Iterator enumerator2 = newRuns.aDg_2();
        try
        {
            while (enumerator2.hasNext())
            {
                ComparisonRunBase field = (ComparisonRunBase) enumerator2.next();
                // Every run, including deleted ones cut from the first cell, is placed at the
                // second cell's row and column.
                field.setColumn(second.getColumn());
                field.setRow(second.getRow());
                field.setPosition(start);
                start += field.getText().length();
            }
        }
        finally
        {
            if (enumerator2 instanceof J) {
                ((J) enumerator2).dispose();
            }
        }
        return newRuns;
    }
}

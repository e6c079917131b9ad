/*
 * Splits a text diff of two paragraphs back onto their runs. compareRuns diffs the full paragraph
 * texts and turns each paragraph's run lengths into cumulative end offsets. buildRunDiffs then
 * cuts every diff chunk at those offsets and emits one ChangeDetail per slice, with the format and
 * page of the run the slice falls in. The offset arrays are shared working state: after each slice
 * its length is subtracted, so an entry holds the characters left until that run ends, and entries
 * at or below zero mark used-up runs. Unchanged slices take B's run format plus A-to-B style
 * changes, deleted slices follow A's runs, and inserted slices follow B's.
 */
package com.belvovio.comparison.merge.paragraphs;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.DiffChunk;
import com.belvovio.comparison.common.LineDiffer;
import com.belvovio.comparison.common.RegexTokenDiffer;
import com.belvovio.comparison.elements.BoundingQuad;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Change;
import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.model.CoordinateCalculator;
import com.belvovio.comparison.render.model.page.CharacterStyle;
import com.belvovio.comparison.internal.vendor.common.lang.arrays.ByteArrayHelper;
import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.elements.postprocess.OdfParseException;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

public class RunComparator
{


    /**
     * Steps the cursor in index[0] when the run's remaining length equals the slice just emitted,
     * meaning that run is used up.
     */
    private static void advanceIfEqual(int counter, int condition, int[] index)
    {
        if (counter == condition)
        {
            index[0]++;
        }
    }

    /**
     * Steps ia past a used-up B run and ib past a used-up A run, where zero or below means used
     * up. Returns true, ending the caller's loop, when ia is already beyond rbc or ib beyond rac
     * at the time of the check.
     */
    private static boolean advanceCursors(int[] ib, int[] ia, int[] rac, int[] rbc)
    {
        if (ia[0] < rbc.length)
        {
            if (rbc[ia[0]] <= 0)
            {
            	ia[0]++;
            }
            if (ib[0] < rac.length)
            {
                if (rac[ib[0]] <= 0)
                {
                    ib[0]++;
                }
            }
            else
            {
                return true;
            }
        }
        else
        {
            return true;
        }
        return false;
    }

    /**
     * Moves the position forward on both sides at once, since unchanged text advances through both
     * paragraphs.
     */
    private static void subtractOffset(int[] rac, int[] rbc, int offset)
    {
        for (int i = 0; i < rbc.length; i++)
        {
            rbc[i] -= offset;
        }
        for (int i = 0; i < rac.length; i++)
        {
            rac[i] -= offset;
        }
    }

    private static BoundingQuad withScaledWidth(BoundingQuad bq, ChangeDetail runA)
    {
        if (bq != null)
        {
            // Turns the run's box width into a per-character width: 60 wide over 12 characters
            // gives 5.
            double scaledWidth = bq.getWidth() / runA.getText().length();
            return new BoundingQuad(bq.getX(), bq.getY(), scaledWidth, bq.getHeight());
        }
        return null;
    }

    /**
     * Running totals of run text lengths: runs "ab", "cde", "f" give [2, 5, 6], the end offset of
     * each run within the paragraph text.
     */
    private static int[] cumulativeLengths(Block paragraph)
    {
        List<Integer> res = new ArrayList<>();
        int count = 0;
        for (ChangeDetail r : paragraph.getRuns())
        {
            res.add(r.getText().length());
            if (count > 0)
            {
                res.set(count, res.get(count) + res.get(count - 1));
            }
            count++;
        }
        return ByteArrayHelper.toIntArray(res.toArray(new Integer[0]));
    }

    private static void copyRunProperties(Change comparerRun, Change runA)
    {
        // The changed-style flag and revision are written onto the new run's current format before
        // that format is replaced by runA's.
        if (runA.getFormat() != null && ((CharacterStyle) runA.getFormat()).isStyleChanged())
        {
            copyChangedStyle(comparerRun, runA);
        }
        comparerRun.setFormat(runA.getFormat());
    }

    private static void copyChangedStyle(Change comparerRun, Change runA)
    {
        ((CharacterStyle) comparerRun.getFormat()).setStyleChanged(true);
        ((CharacterStyle) comparerRun.getFormat()).setRevision(((CharacterStyle) runA.getFormat()).getRevision());
    }


    /** Compares the content of two paragraphs split into runs. */
    public final List<ChangeDetail> compareRuns(Block blockA, Block blockB, CompareOptions compareOptions, CoordinateCalculator pageContext)
    {
        String textA = blockA.getText();
        String textB = blockB.getText();
        List<DiffChunk> diffRes;
        // LOW detail diffs with RegexTokenDiffer; every other level uses LineDiffer.
        if(compareOptions.getDetalisationLevel() == DetalisationLevel.LOW) {
            RegexTokenDiffer differ = new RegexTokenDiffer();
            diffRes = differ.compare(textA, textB, compareOptions);

        } else {
            LineDiffer differ = new LineDiffer();
            diffRes = differ.compare(textA, textB, compareOptions);

        }

        // buildRunDiffs consumes these arrays, lowering their entries as it emits slices.
        int[] ra = cumulativeLengths(blockA);
        int[] rb = cumulativeLengths(blockB);
        return buildRunDiffs(diffRes, ra, rb, blockA.getRuns(), blockB.getRuns(), pageContext);
    }
    /** Builds run-level diffs from the diff result and run lengths; returns the new run collection. */
    public final List<ChangeDetail> buildRunDiffs(List<DiffChunk> diffRes, int[] rac, int[] rbc, List<ChangeDetail> ra,
                                                     List<ChangeDetail> rb, CoordinateCalculator pageContext)
    {
        List<ChangeDetail> comparerRuns = new ArrayList<>();
        // differStrategy computes the style differences between the paired A and B runs for each
        // unchanged slice.
        OdfParseException differStrategy = new OdfParseException();
        for (DiffChunk d : diffRes)
        {
            if (d.getType() == ChangeType.NOT_MODIFIED)
            {

                // Both cursors restart at 0 for each chunk, and used-up runs are stepped over.
                // Example: A runs "ab","cd" give rac [2,4] and B runs "abc","d" give rbc [3,4].
                // The chunk "abcd" yields "ab" (A run 0 ends), then "c" (B run 0 ends), then "d"
                // whole. The first two slices take B run 0's format and the last takes B run 1's.
                int ia = 0;
                int ib = 0;
                while (true)
                {
                    if (d.getValue().length() <= rbc[ia])
                    {
                        if (d.getValue().length() <= rac[ib])
                        {
                            // Only this whole-chunk case copies bounds and x, y; the split slices
                            // below carry style changes and page only.
                            ChangeDetail run = pageContext.createDetail(d
                                    .getType(), (CharacterStyle) rb.get(ia).getFormat(), d
                                    .getValue());
                            run.setBounds(withScaledWidth((BoundingQuad) rb.get(ia).getBounds(), rb.get(ia)));
                            run.setStyleChanges(differStrategy.computeStyleChanges(ra.get(ib), rb.get(ia)));
                            run.setPageIndex(rb.get(ia).getPageIndex());
                            run.setX(rb.get(ia).getX());
                            run.setY(rb.get(ia).getY());
                            comparerRuns.add(run);
                            subtractOffset(rac, rbc, d.getValue().length());
                            break;
                        }
                        else
                        {
                            // The chunk fits B run ia but outruns A run ib: the part up to A run
                            // ib's end is emitted if any remains, and ib moves on either way.
                            if (rac[ib] > 0)
                            {
                                ChangeDetail run = pageContext.createDetail(d
                                        .getType(), (CharacterStyle) rb.get(ia).getFormat(), StringUtil
                                        .substring(d.getValue(), 0, rac[ib]));
                                run.setStyleChanges(differStrategy.computeStyleChanges(ra.get(ib), rb.get(ia)));
                                run.setPageIndex(rb.get(ia).getPageIndex());
                                comparerRuns.add(run);
                                d.setValue(StringUtil.substring(d.getValue(), rac[ib], d.getValue()
                                                .length() - rac[ib]));
                                subtractOffset(rac, rbc, rac[ib]);
                            }
                        }
                        ib++;
                    }
                    else
                    {
                        // The chunk outruns B run ia; a slice is cut only when BoolUtils.allTrue
                        // reports both current runs have characters left.
                        if (BoolUtils.allTrue(rbc[ia] > 0, rac[ib] > 0))
                        {
                            // A run ib holds the rest of the chunk, so B run ia ends first: cut at
                            // rbc[ia] and move to the next B run.
                            if (d.getValue().length() <= rac[ib])
                            {
                                ChangeDetail run = pageContext.createDetail(d
                                        .getType(), (CharacterStyle) rb.get(ia).getFormat(), StringUtil
                                        .substring(d.getValue(), 0, rbc[ia]));
                                run.setStyleChanges(differStrategy.computeStyleChanges(ra.get(ib), rb.get(ia)));
                                run.setPageIndex(rb.get(ia).getPageIndex());
                                comparerRuns.add(run);
                                d.setValue(StringUtil.substring(d.getValue(), rbc[ia], d.getValue()
                                                .length() - rbc[ia]));
                                subtractOffset(rac, rbc, rbc[ia]);
                                ia++;
                            }
                            else
                            {
                                // Neither run holds the rest: cut at MathUtils.min of both ends
                                // and step whichever run ends exactly there, possibly both.
                                int minVal = MathUtils.min(rbc[ia], rac[ib]);
                                ChangeDetail run = pageContext.createDetail(d
                                        .getType(), (CharacterStyle) rb.get(ia).getFormat(), StringUtil
                                        .substring(d.getValue(), 0, minVal));
                                run.setStyleChanges(differStrategy.computeStyleChanges(ra.get(ib), rb.get(ia)));
                                run.setPageIndex(rb.get(ia).getPageIndex());
                                comparerRuns.add(run);
                                d.setValue(StringUtil.substring(d.getValue(), minVal, d.getValue()
                                                .length() - minVal));
                                // The end checks run before subtractOffset, because afterwards the
                                // finished run's entry would read 0 instead of minVal.
                                int[] temp = new int[] {ia};
                                advanceIfEqual(rbc[ia], minVal, temp);
                                ia = temp[0];
                                temp = new int[] {ib};
                                advanceIfEqual(rac[ib], minVal, temp);
                                ib = temp[0];
                                subtractOffset(rac, rbc, minVal);
                            }
                            // continue skips advanceCursors, which is needed only when a current
                            // run is already used up.
                            continue;
                        }
                        int[] ibArr = new int[] {ib};
                        int[] iaArr = new int[] {ia};
                        // One of the current runs has nothing left, so step past it, or stop this
                        // chunk once a cursor has left its array.
                        boolean sluchCountBreak = advanceCursors(ibArr, iaArr, rac, rbc);
                        ib = ibArr[0];
                        ia = iaArr[0];
                        if (sluchCountBreak)
                        {
                            break;
                        }
                    }
                }
            }

            // Both are called for every chunk, but each acts only on its own change type, so
            // unchanged chunks pass through them untouched.
            collectDeleted(d, rac, comparerRuns, ra, pageContext);
            collectInserted(d, rbc, comparerRuns, rb, pageContext);
        }
        return comparerRuns;
    }

    private void collectDeleted(DiffChunk d, int[] rac, List<ChangeDetail> comparerRuns, List<ChangeDetail> ra, CoordinateCalculator pageContext)
    {
        if (d.getType() == ChangeType.DELETED)
        {
            emitRemaining(d, rac, comparerRuns, ra, pageContext);
        }
    }

    private void collectInserted(DiffChunk d, int[] rbc, List<ChangeDetail> comparerRuns, List<ChangeDetail> rb, CoordinateCalculator pageContext)
    {
        if (d.getType() == ChangeType.INSERTED)
        {
            emitRemaining(d, rbc, comparerRuns, rb, pageContext);
        }
    }

    /**
     * Cuts a deleted or inserted chunk at the run ends of its own side only. The other side's
     * array is not moved because that text exists in just one paragraph. idx restarts at 0 on each
     * call, and used-up runs produce no slice.
     */
    private void emitRemaining(DiffChunk d, int[] boundaries, List<ChangeDetail> comparerRuns, List<ChangeDetail> runs, CoordinateCalculator pageContext)
    {
        int idx = 0;
        while (true)
        {
            if (d.getValue().length() <= boundaries[idx])
            {
                ChangeDetail run = pageContext.createDetail(d
                        .getType(), (CharacterStyle) runs.get(idx).getFormat(), d
                        .getValue());
                // Bounds are rebuilt from the run's x, y and box size through pageContext, then
                // scaled to a per-character width; a run without bounds leaves the slice without
                // them.
                if (runs.get(idx).getBounds() != null)
                {
                    run.setBounds(withScaledWidth((BoundingQuad) pageContext.createBounds(runs
                            .get(idx).getX(), runs.get(idx).getY(), runs.get(idx)
                            .getBounds().getWidth(), runs.get(idx).getBounds().getHeight()), runs.get(idx)));
                }
                for (int i = 0; i < boundaries.length; i++)
                {
                    boundaries[i] -= d.getValue().length();
                }
                run.setPageIndex(runs.get(idx).getPageIndex());
                copyRunProperties(run, runs.get(idx));
                comparerRuns.add(run);
                ComparisonLogger.trace("Run ({}) was {}.", run.getText(), run.getChangeType());
                break;
            }
            else
            {
                if (boundaries[idx] > 0)
                {
                    ChangeDetail run = pageContext.createDetail(d
                            .getType(), (CharacterStyle) runs.get(idx).getFormat(), StringUtil
                            .substring(d.getValue(), 0, boundaries[idx]));
                    if (runs.get(idx).getBounds() != null)
                    {
                        run.setBounds(withScaledWidth((BoundingQuad) pageContext.createBounds(runs
                                .get(idx).getX(), runs.get(idx).getY(), runs.get(idx)
                                .getBounds().getWidth(), runs.get(idx).getBounds().getHeight()), runs.get(idx)));
                    }
                    d.setValue(StringUtil.substring(d.getValue(), boundaries[idx], d
                            .getValue().length() - boundaries[idx]));
                    // The offset is saved first because the loop below also lowers boundaries[idx]
                    // to 0, which would change the amount subtracted from later entries.
                    int offset = boundaries[idx];
                    for (int i = 0; i < boundaries.length; i++)
                    {
                        boundaries[i] -= offset;
                    }
                    run.setPageIndex(runs.get(idx).getPageIndex());
                    copyRunProperties(run, runs.get(idx));
                    comparerRuns.add(run);
                    ComparisonLogger.trace("Run ({}) was {}", run.getText(), run.getChangeType());
                }
            }
            // Advances to the next run whether or not this one produced a slice.
            idx++;
        }
    }
}

/*
 * Turns a diff of two paragraphs' texts back into runs that keep each run's formatting.
 * diffParagraphs gets chunks from LineDiffer or RegexTokenDiffer, or one unchanged chunk per
 * target run when the texts match. It merges neighbouring chunks of the same type and hands them
 * to alignChanges with the prefix sums of both paragraphs' run lengths. alignChanges walks the
 * chunks in order and cuts each one at run boundaries: unchanged text advances both offset arrays,
 * deleted text only the source array and inserted text only the target array. Offsets and chunk
 * values change in place as text is consumed, so the chunks must come in text order.
 */
package com.belvovio.comparison.diff;

import com.belvovio.comparison.changes2.nodes.ChangeNodeBase;
import com.belvovio.comparison.changes2.nodes.TextRunNode;
import com.belvovio.comparison.changes2.nodes.RunNode;
import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.DiffChunk;
import com.belvovio.comparison.common.LineDiffer;
import com.belvovio.comparison.common.RegexTokenDiffer;
import com.belvovio.comparison.internal.vendor.common.lang.arrays.ByteArrayHelper;
import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

public class ParagraphDiff {

    /**
     * Any exception in the diff is logged with a fixed tag and replaced by ParagraphDiffException,
     * so callers see one exception type.
     */
    public final List<RunNode> compare(TextRunNode source, TextRunNode target, CompareOptions compareOptions) {
        try {
            return diffParagraphs(source, target, compareOptions);
        } catch (Exception e) {
            ComparisonLogger.error(e, "33a33614f0eb - Fatal error in ParagraphDiff");
            throw new com.belvovio.comparison.common.exceptions.ParagraphDiffException();
        }
    }

    public final List<RunNode> diffParagraphs(TextRunNode source, TextRunNode target, CompareOptions compareOptions) {
        String sourceText = source.getText();
        String targetText = target.getText();
        
        List<DiffChunk> diffs = new ArrayList<>();
        // Equal texts skip the differs entirely; the chunks then follow the target run boundaries
        // and carry the run values.
        if (StringUtil.areEqual(sourceText, targetText)) {
            for (RunNode run : target.getRuns()) {
                DiffChunk chunk = new DiffChunk(ChangeType.NOT_MODIFIED, run.getLength(), run.getValue());
                diffs.add(chunk);
            }
        } else if (compareOptions.getDetalisationLevel() == DetalisationLevel.LOW) {
        	diffs = new RegexTokenDiffer().compare(sourceText, targetText, compareOptions);
        } else {
        	diffs = new LineDiffer().compare(sourceText, targetText, compareOptions);
        }

        // Merge chunks
        List<DiffChunk> mergedDiffs = new ArrayList<>();
        // Example: NOT_MODIFIED "ab", NOT_MODIFIED "c" and INSERTED "x" become NOT_MODIFIED "abc"
        // and INSERTED "x". Only adjacent chunks merge, and an empty list stays empty.
        if (!diffs.isEmpty()) {
        	ChangeType diffType = diffs.get(0).getType();
            StringBuilder diffValue = new StringBuilder();
            for (DiffChunk diff : diffs) {
                if (diff.getType() == diffType) {
                    diffValue.append(diff.getValue());
                } else {
                    mergedDiffs.add(new DiffChunk(diffType, diffValue.toString()));
                    diffType = diff.getType();
                    diffValue = new StringBuilder();
                    diffValue.append(diff.getValue());
                }
            }
            // The last group is added only after the loop ends, because no type change follows it.
            mergedDiffs.add(new DiffChunk(diffType, diffValue.toString()));
        }
        
        // Offsets are computed from the same runs that are passed alongside them, so array
        // position k belongs to run k.
        return alignChanges(mergedDiffs, cumulativeLengths(source), cumulativeLengths(target), source.getRuns(), target.getRuns());
    }

    /**
     * Each entry of sourceOffsets and targetOffsets holds the end of a run, counted from the start
     * of the text not yet consumed. shiftOffsets subtracts each consumed length from all entries,
     * so an entry at or below zero belongs to a finished run. For unchanged text every piece is
     * modelled on the target run it falls in and gets style changes against the source run.
     */
    public final List<RunNode> alignChanges(List<DiffChunk> diffs, int[] sourceOffsets, int[] targetOffsets, List<RunNode> sourceRuns, List<RunNode> targetRuns) {
        List<RunNode> result = new ArrayList<>();
        for (DiffChunk diff : diffs) {
            if (diff.getType() == ChangeType.NOT_MODIFIED) {
                // Indexes restart at 0 for each chunk; finished runs are skipped through
                // advanceIndexes because their offsets are no longer positive.
                int targetIndex = 0;
                int sourceIndex = 0;
                while (true) {
                    // The chunk ends inside, or at the end of, the current target run.
                    if (diff.getValue().length() <= targetOffsets[targetIndex]) {
                        // It also fits the current source run, so the rest is emitted in one piece
                        // and the chunk is done.
                        if (diff.getValue().length() <= sourceOffsets[sourceIndex]) {
                            RunNode run = cloneWithText(diff.getType(), diff.getValue(), targetRuns.get(targetIndex));
                            compareStyles((ChangeNodeBase) sourceRuns.get(sourceIndex), (ChangeNodeBase) targetRuns.get(targetIndex), (ChangeNodeBase) run);
                            result.add(run);
                            shiftOffsets(sourceOffsets, targetOffsets, diff.getValue().length());
                            break;
                        } else {
                            // The chunk crosses the source run's end, so the piece up to that
                            // boundary is emitted and the remainder kept. Example: source runs
                            // "ab" and "cd" give [2, 4], target run "abcd" gives [4]. Chunk "abcd"
                            // emits "ab", the offsets become [0, 2] and [2], and the next pass
                            // emits "cd" against source run 1.
                            if (sourceOffsets[sourceIndex] > 0) {
                                RunNode run = cloneWithText(diff.getType(), StringUtil.substring(diff.getValue(), 0, sourceOffsets[sourceIndex]), targetRuns.get(targetIndex));
                                compareStyles((ChangeNodeBase) sourceRuns.get(sourceIndex), (ChangeNodeBase) targetRuns.get(targetIndex), (ChangeNodeBase) run);
                                result.add(run);
                                diff.setValue(StringUtil.substring(diff.getValue(), sourceOffsets[sourceIndex], diff.getValue().length() - sourceOffsets[sourceIndex]));
                                shiftOffsets(sourceOffsets, targetOffsets, sourceOffsets[sourceIndex]);
                            }

                            sourceIndex++;
                        }
                    } else if (BoolUtils.allTrue(targetOffsets[targetIndex] > 0, sourceOffsets[sourceIndex] > 0)) {
                        if (diff.getValue().length() <= sourceOffsets[sourceIndex]) {
                            RunNode run = cloneWithText(diff.getType(), StringUtil.substring(diff.getValue(), 0, targetOffsets[targetIndex]), targetRuns.get(targetIndex));
                            compareStyles((ChangeNodeBase) sourceRuns.get(sourceIndex), (ChangeNodeBase) targetRuns.get(targetIndex), (ChangeNodeBase) run);
                            result.add(run);
                            diff.setValue(StringUtil.substring(diff.getValue(), targetOffsets[targetIndex], diff.getValue().length() - targetOffsets[targetIndex]));
                            shiftOffsets(sourceOffsets, targetOffsets, targetOffsets[targetIndex]);
                            targetIndex++;
                        } else {
                            // Cuts at whichever boundary comes first. Each index whose run ends
                            // exactly there moves on, so both indexes move when the two runs end
                            // together.
                            int index = MathUtils.min(targetOffsets[targetIndex], sourceOffsets[sourceIndex]);
                            RunNode run = cloneWithText(diff.getType(), StringUtil.substring(diff.getValue(), 0, index), targetRuns.get(targetIndex));
                            compareStyles((ChangeNodeBase) sourceRuns.get(sourceIndex), (ChangeNodeBase) targetRuns.get(targetIndex), (ChangeNodeBase) run);
                            result.add(run);
                            diff.setValue(StringUtil.substring(diff.getValue(), index, diff.getValue().length() - index));
                            // Single-element arrays let incrementIfEqual update the index.
                            int[] targetArr = { targetIndex };
                            incrementIfEqual(targetOffsets[targetArr[0]], index, targetArr);
                            targetIndex = targetArr[0];
                            int[] sourceArr = { sourceIndex };
                            incrementIfEqual(sourceOffsets[sourceArr[0]], index, sourceArr);
                            sourceIndex = sourceArr[0];
                            shiftOffsets(sourceOffsets, targetOffsets, index);
                        }
                    } else {
                        // A current run is already finished, so the code steps past it, or stops
                        // when either index has run off its array.
                        int[] sourceArr = { sourceIndex };
                        int[] targetArr = { targetIndex };
                        if (advanceIndexes(sourceArr, targetArr, sourceOffsets, targetOffsets)) {
                            break;
                        }
                        sourceIndex = sourceArr[0];
                        targetIndex = targetArr[0];
                    }
                }
            }

            // Handle changes of deleted and inserted text.
            collectDeleted(diff, sourceOffsets, result, sourceRuns);
            collectInserted(diff, targetOffsets, result, targetRuns);
        }

        return result;
    }

    /**
     * Compares style of two nodes and sets difference to result node
     */
    private static void compareStyles(ChangeNodeBase source, ChangeNodeBase target, ChangeNodeBase result) {
        if (target != null && source != null) {
            result.setStyleChanges(StyleComparer.compareStyles(source, target));
        }
    }

    /**
     * Adds one to value[0] when left equals right; the array carries an index that the caller
     * reads back.
     */
    private static void incrementIfEqual(int left, int right, int[] value) {
        if (left == right) {
            value[0]++;
        }
    }

    /**
     * Deleted text exists only in the source, so only source offsets and runs advance.
     */
    private void collectDeleted(DiffChunk diff, int[] offsets, List<RunNode> result, List<RunNode> runs) {
        if (diff.getType() == ChangeType.DELETED) {
            flushChanges(diff, offsets, result, runs);
        }
    }

    /**
     * Inserted text exists only in the target, so only target offsets and runs advance.
     */
    private void collectInserted(DiffChunk diff, int[] offsets, List<RunNode> result, List<RunNode> runs) {
        if (diff.getType() == ChangeType.INSERTED) {
            flushChanges(diff, offsets, result, runs);
        }
    }

    /**
     * Steps each index past a run whose offset is at or below zero, one step at most per call.
     * Returns true when the target index, or the source index, is past the end of its array, which
     * tells alignChanges to stop on this chunk.
     */
    private static boolean advanceIndexes(int[] sourceIndex, int[] targetIndex, int[] sourceOffsets, int[] targetOffsets) {
        if (targetIndex[0] < targetOffsets.length) {
            if (targetOffsets[targetIndex[0]] <= 0) {
                targetIndex[0]++;
            }

            if (sourceIndex[0] < sourceOffsets.length) {
                if (sourceOffsets[sourceIndex[0]] <= 0) {
                    sourceIndex[0]++;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * Both arrays move by the same amount, because text consumed from an unchanged chunk is gone
     * from both paragraphs.
     */
    private static void shiftOffsets(int[] sourceOffsets, int[] targetOffsets, int length) {
        for (int i = 0; i < targetOffsets.length; i++) {
        	targetOffsets[i] -= length;
        }

        for (int i = 0; i < sourceOffsets.length; i++) {
        	sourceOffsets[i] -= length;
        }
    }

    /**
     * Clone run with new value and change type.
     */
    public final RunNode cloneWithText(ChangeType type, String value, RunNode node) {
    	// Callers pass the run the piece was cut from (the target run for unchanged text), so the
    	// piece keeps that run's formatting.
    	RunNode newRunInfo = node.copy();
        newRunInfo.setValue(value);
        newRunInfo.setChangeType(type);
        return newRunInfo;
    }
    
    /**
     * Create runs array with cumulative length of run text.
     * 
     * @param paragraphInfo paragraph whose runs are measured.
     * @return runs array with cumulative length of run text.
     */
    private static int[] cumulativeLengths(TextRunNode paragraphInfo)
    {
        // Example: run lengths 3, 2 and 4 give [3, 5, 9], the end position of each run. A
        // paragraph with no runs gives an empty array.
        List<Integer> runLenghts = new ArrayList<Integer>();
        for (int i = 0; i < paragraphInfo.getRuns().size(); i++)
        {
        	runLenghts.add(paragraphInfo.getRuns().get(i).getLength());
            if (i > 0)
            	runLenghts.set(i, runLenghts.get(i) + runLenghts.get(i - 1));
        }

        return ByteArrayHelper.toIntArray(runLenghts.toArray(new Integer[0]));
    }
    
    /**
     * Cuts a deleted or inserted chunk at the run ends of one side only. Runs with offsets at or
     * below zero are passed over. The loop ends only through the return, so the chunk must fit
     * within the runs' remaining text. Example: offsets [-1, 3, 6] and chunk "wxyz" emit "wxy" for
     * run 1 and leave [-4, 0, 3], then emit "z" for run 2 and leave [-5, -1, 2].
     */
    private void flushChanges(DiffChunk diff, int[] offsets, List<RunNode> result, List<RunNode> runInfo){
        for (int i = 0;;i++) {
            if (diff.getValue().length() <= offsets[i]) {
                // Whole diff run is inside offset
            	RunNode changeInfoRun = cloneWithText(diff.getType(), diff.getValue(), runInfo.get(i));
                for (int j = 0; j < offsets.length; j++) {
                	offsets[j] -= diff.getValue().length();
                }

                result.add(changeInfoRun);
                return;
            }
            if (offsets[i] > 0)
            {
                // Trim diff run.
            	RunNode changeInfoRun = cloneWithText(diff.getType(), StringUtil.substring(diff.getValue(), 0, offsets[i]), runInfo.get(i));

                diff.setValue(StringUtil.substring(diff.getValue(), offsets[i], diff.getValue().length() - offsets[i]));
                int length = offsets[i];
                for (int j = 0; j < offsets.length; j++) {
                	offsets[j] -= length;
                }

                result.add(changeInfoRun);
            }
        }
    }
}

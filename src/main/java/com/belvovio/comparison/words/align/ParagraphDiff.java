/*
 * Diffs the visible text of two paragraphs and maps the resulting chunks back onto TextRun
 * objects. diffRuns joins each side's run text and diffs it with RegexTokenDiffer or LineDiffer.
 * It then merges neighbouring chunks of equal type and hands them to mapChanges with each side's
 * cumulative run-end offsets. mapChanges cuts the chunks at run boundaries into child runs that
 * copy their source run's font. The offset arrays are mutated as text is consumed: after each
 * emitted piece every entry is lowered by its length, so a run counts as used up once its entry is
 * zero or below.
 */
package com.belvovio.comparison.words.align;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.DiffChunk;
import com.belvovio.comparison.common.LineDiffer;
import com.belvovio.comparison.common.RegexTokenDiffer;
import com.belvovio.comparison.common.exceptions.ParagraphDiffException;
import com.belvovio.comparison.internal.a.a.a.c.b_2;
import com.belvovio.comparison.internal.runtime.MathHelper;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.words.api.nodes.AbstractChangeNode;
import com.belvovio.comparison.words.api.nodes.ChangeNode;
import com.belvovio.comparison.words.model.nodes.ClosingNode;
import com.belvovio.comparison.words.api.nodes.LabeledNode;
import com.belvovio.comparison.words.api.nodes.Paragraph;
import com.belvovio.comparison.words.api.nodes.TextRun;
import com.belvovio.comparison.words.api.nodes.TitledNode;
import com.belvovio.comparison.words.model.format.FontBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParagraphDiff {

    /**
     * Any exception from diffRuns is logged and replaced by a ParagraphDiffException built without
     * arguments. The original exception appears only in the log.
     */
    public final List<ChangeNode> compareParagraphs(Paragraph s, Paragraph t, CompareOptions comparisonOptions) {
        try {
            return diffRuns(s, t, comparisonOptions);

        } catch (Exception ex) {
            ComparisonLogger.error(ex, "6a9082bd2a4e - Fatal error in ParagraphDiff");
            throw new ParagraphDiffException();
        }
    }

    public final List<ChangeNode> diffRuns(Paragraph s, Paragraph t, CompareOptions comparisonOptions) {
        String sText = extractText(s).toString();
        String tText = extractText(t).toString();
        List<DiffChunk> diffs = new ArrayList<DiffChunk>();

        //if text is equal then don't diff
        if (StringHelper.cf(sText, tText)) {
            // Here there is one NOT_MODIFIED chunk per target run, taken from getRuns. These
            // chunks are then merged by the loop below into a single chunk.
            for (final TextRun r : t.getRuns()) {
                diffs.add(new DiffChunk(ChangeType.NOT_MODIFIED, r.getText().length(), r.getText()));
            }
        } else {
            // LOW detalisation uses RegexTokenDiffer, and every other level uses LineDiffer.
            if (comparisonOptions.getDetalisationLevel() == DetalisationLevel.LOW) {
                diffs = new RegexTokenDiffer().compare(sText, tText, comparisonOptions);
            } else {
                diffs = new LineDiffer().compare(sText, tText, comparisonOptions);
            }
        }

        // union the diffs with the same type
        List<DiffChunk> unitedDiffs = new ArrayList<DiffChunk>();
        // Example: chunks NOT_MODIFIED "a", NOT_MODIFIED "b", DELETED "c", NOT_MODIFIED "d" become
        // NOT_MODIFIED "ab", DELETED "c", NOT_MODIFIED "d". An empty diff list yields an empty
        // merged list.
        if (!diffs.isEmpty()) {
            ChangeType type = diffs.get(0).getType();
            StringBuilder value = new StringBuilder();
            for (DiffChunk diff : diffs) {
                if (diff.getType() == type) {
                    value.append(diff.getValue());
                } else {
                    unitedDiffs.add(new DiffChunk(type, value.toString()));
                    type = diff.getType();
                    value = new StringBuilder();
                    value.append(diff.getValue());
                }
            }
            unitedDiffs.add(new DiffChunk(type, value.toString()));
        }

        return mapChanges(unitedDiffs,
                getCumulativeOffsets(s),
                getCumulativeOffsets(t),
                s.getRuns(),
                t.getRuns());
    }

    /**
     * For a TitledNode paragraph every TextRun is appended whatever the nesting. Otherwise only
     * runs outside LabeledNode-to-ClosingNode spans are appended, using the same depth rule as
     * DocumentDiff.trackTextOffset.
     */
    private static StringBuilder extractText(Paragraph target) {
        StringBuilder targetText = new StringBuilder();
        Iterator<com.belvovio.comparison.words.model.ChangeNode> nodes = target.iterator();
        final boolean titled = target instanceof TitledNode;
        int level = 0;
        while (nodes.hasNext()) {
            ChangeNode node = nodes.next();
            if (titled || level == 0) {
                if (node instanceof TextRun) {
                    targetText.append(node.getText());
                } else if (!titled && node instanceof LabeledNode) {
                    ++level;
                }
            } else {
                if (node instanceof LabeledNode) {
                    ++level;
                }
                if (node instanceof ClosingNode) {
                    --level;
                }
            }
        }
        return targetText;
    }

    /**
     * Each offsets array holds, per run, that run's end position measured from the next unconsumed
     * character. Unmodified chunks consume both arrays together, deleted chunks consume only the
     * source array, and inserted chunks consume only the target array. Each piece is styled from
     * the target run for unmodified and inserted text, and from the source run for deleted text.
     */
    public final List<ChangeNode> mapChanges(List<DiffChunk> diffs, int[] sourceCumulativeLength, int[] targetCumulativeLength, TextRun[] sRuns, TextRun[] tRuns) {
        List<ChangeNode> changes = new ArrayList<ChangeNode>();
        int i = 0, j = 0;
        TextRun change;
        for (DiffChunk diff : diffs) {
            if (diff.getType() == ChangeType.NOT_MODIFIED) {
                // i walks the target runs, j walks the source runs
                i = j = 0;
                // Cursors restart at 0 for every chunk. Runs already consumed have entries of zero
                // or less and are passed over through advanceCursors, or through j++ below, rather
                // than by a remembered position.
                while (i < targetCumulativeLength.length) {
                    if (diff.getValue().length() <= targetCumulativeLength[i]) {
                        // The chunk ends inside both the current target run and the current source
                        // run, so the whole remaining chunk becomes one piece and the walk for
                        // this chunk stops.
                        if (diff.getValue().length() <= sourceCumulativeLength[j]) {
                            change = createRun(diff.getType(), diff.getValue(), tRuns[i]);
                            applyLink((AbstractChangeNode) sRuns[j], (AbstractChangeNode) tRuns[i], (AbstractChangeNode) change);
                            changes.add(change);
                            // Lowering every entry of both arrays by the piece length keeps them
                            // relative to the next unconsumed character. Example: entries [2,4]
                            // shifted by 2 become [0,2].
                            shiftOffsets(sourceCumulativeLength, targetCumulativeLength, diff.getValue().length());
                            break;
                        } else {
                            if (sourceCumulativeLength[j] > 0) {
                                change = createRun(diff.getType(), StringHelper.I(diff.getValue(), 0, sourceCumulativeLength[j]), tRuns[i]);
                                applyLink((AbstractChangeNode) sRuns[j], (AbstractChangeNode) tRuns[i], (AbstractChangeNode) change);
                                changes.add(change);
                                diff.setValue((StringHelper.I(diff.getValue(), sourceCumulativeLength[j], diff.getValue().length() - sourceCumulativeLength[j])));
                                shiftOffsets(sourceCumulativeLength, targetCumulativeLength, sourceCumulativeLength[j]);
                            }
                            j++;
                        }
                    } else {
                        // The chunk runs past the current target run. When both current runs still
                        // have text left, a piece is cut at the target run's end if the source run
                        // covers the chunk. Otherwise the cut is at the length from MathHelper.eq,
                        // and each cursor whose run ends exactly there moves on.
                        if (BoolUtils.allTrue(targetCumulativeLength[i] > 0, sourceCumulativeLength[j] > 0)) {
                            if (diff.getValue().length() <= sourceCumulativeLength[j]) {
                                change = createRun(diff.getType(), StringHelper.I(diff.getValue(), 0, targetCumulativeLength[i]), tRuns[i]);
                                applyLink((AbstractChangeNode) sRuns[j], (AbstractChangeNode) tRuns[i], (AbstractChangeNode) change);
                                changes.add(change);
                                diff.setValue(StringHelper.I(diff.getValue(), targetCumulativeLength[i], diff.getValue().length() - targetCumulativeLength[i]));
                                shiftOffsets(sourceCumulativeLength, targetCumulativeLength, targetCumulativeLength[i]);
                                i++;
                            } else {
                                int minLength = MathHelper.eq(targetCumulativeLength[i], sourceCumulativeLength[j]);
                                change = createRun(diff.getType(), StringHelper.I(diff.getValue(), 0, minLength), tRuns[i]);
                                applyLink((AbstractChangeNode) sRuns[j], (AbstractChangeNode) tRuns[i], (AbstractChangeNode) change);
                                changes.add(change);
                                diff.setValue((StringHelper.I(diff.getValue(), minLength, diff.getValue().length() - minLength)));
                                int[] index = new int[]{i};
                                advanceIfEqual(targetCumulativeLength[i], minLength, index);
                                i = index[0];
                                index = new int[]{j};
                                advanceIfEqual(sourceCumulativeLength[j], minLength, index);
                                j = index[0];
                                shiftOffsets(sourceCumulativeLength, targetCumulativeLength, minLength);
                            }
                        } else {
                            // At least one current run is used up, so advanceCursors steps past
                            // it. The walk stops once either cursor has left its array.
                            int[] targetIndex = new int[]{i};
                            int[] sourceIndex = new int[]{j};
                            boolean finished = advanceCursors(targetIndex, sourceIndex, sourceCumulativeLength, targetCumulativeLength);
                            i = targetIndex[0];
                            j = sourceIndex[0];
                            if (finished) {
                                break;
                            }
                        }
                    }
                }
            }

            // Every chunk has a single type, so at most one of these calls acts on it.
            // NOT_MODIFIED chunks touch neither array here.
            addDeletedRuns(diff, sourceCumulativeLength, changes, sRuns);
            addInsertedRuns(diff, targetCumulativeLength, changes, tRuns);
        }
        return changes;
    }

    /**
     * Style changes are recorded only when both input runs are non-null. Otherwise the result
     * keeps whatever style changes createRun gave it.
     */
    private static void applyLink(final AbstractChangeNode firstNode,
                                  final AbstractChangeNode secondNode, final AbstractChangeNode resultNode) {
        if (secondNode != null && firstNode != null) {
            resultNode.setStyleChanges(NodeLinker.link(firstNode, secondNode));
        }
    }

    /**
     * The cursor advances only when its run ends exactly at the cut, so a run with text still
     * remaining stays current for the next piece.
     */
    private static void advanceIfEqual(int i, int minLength, int[] index) {

        if (i == minLength) {
            index[0]++;
        }
    }

    private void addDeletedRuns(DiffChunk diff, int[] cumulativeLengths, List<ChangeNode> changes, TextRun[] sourceRuns) {
        if (diff.getType() == ChangeType.DELETED) {
            addChangedRuns(diff, cumulativeLengths, changes, sourceRuns);
        }
    }

    private void addInsertedRuns(DiffChunk diff, int[] cumulativeLengths, List<ChangeNode> changes, TextRun[] targetRuns) {
        if (diff.getType() == ChangeType.INSERTED) {
            addChangedRuns(diff, cumulativeLengths, changes, targetRuns);
        }
    }

    // Skips exhausted runs; returns true once either cursor has run past its array.
    private static boolean advanceCursors(int[] i, int[] j, int[] sourceCumulativeLength, int[] targetCumulativeLength) {
        if (i[0] < targetCumulativeLength.length) {
            // Both cursors can advance in the same call. Exhaustion of the target cursor is
            // checked first.
            if (targetCumulativeLength[i[0]] <= 0) {
                i[0]++;
            }
            if (j[0] < sourceCumulativeLength.length) {
                if (sourceCumulativeLength[j[0]] <= 0) {
                    j[0]++;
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
     * Already exhausted entries keep falling below zero. Callers test with > 0 and <= 0, so zero
     * and negative entries are treated alike.
     */
    private static void shiftOffsets(int[] sourceCumulativeLength, int[] targetCumulativeLength, int minLength) {
        for (int i = 0; i < targetCumulativeLength.length; i++) {
            targetCumulativeLength[i] -= minLength;
        }
        for (int i = 0; i < sourceCumulativeLength.length; i++) {
            sourceCumulativeLength[i] -= minLength;
        }
    }

    /**
     * The new run comes from textRun.getChildRun and receives the text and change type. Its
     * wrapped FontBase then copies textRun's formatting, so the piece looks like the run it was
     * cut from.
     */
    public final TextRun createRun(ChangeType type, String value, TextRun textRun) {
        TextRun run = textRun.getChildRun();
        run.setText(value);
        run.setChangeType(type);
        ((FontBase) ((AbstractChangeNode) run).getWrappedNode())
                .copyFrom((FontBase) ((AbstractChangeNode) textRun).getWrappedNode());
        return run;
    }

    /**
     * Builds running totals of run lengths. Example: runs "ab", "cde", "f" give [2,5,6].
     * TitledNode paragraphs use collectTextOffsets and all others use collectRunOffsets, matching
     * the two branches of extractText.
     */
    private int[] getCumulativeOffsets(final Paragraph target) {
        final List<Integer> offsets = new ArrayList<Integer>();
        final int level = 0;
        int i = 0;
        final Integer[] offsetsArray = (target instanceof TitledNode) ? collectTextOffsets(offsets, level, i, target).toArray(new Integer[0]) : this.collectRunOffsets(offsets, level, i, target).toArray(new Integer[0]);
        return b_2.g(offsetsArray);
    }

    private List<Integer> collectTextOffsets(final List<Integer> offsets, int level, int i, final Paragraph target) {
        // A LabeledNode raises level and then lowers it in the else-if of the same step, so level
        // is 0 again before every node. Every TextRun is therefore counted, as in extractText's
        // titled branch.
        for (final ChangeNode node : target) {
            if (node instanceof LabeledNode) {
                ++level;
            }
            if (level == 0) {
                if (node instanceof TextRun) {
                    offsets.add(((TextRun) node).getText().length());
                    if (i > 0) {
                        offsets.set(i, offsets.get(i) + offsets.get(i - 1));
                    }
                    ++i;
                }
            } else if (node instanceof LabeledNode) {
                --level;
            }
        }
        return offsets;
    }

    /**
     * This uses the same depth rule as extractText's non-titled branch, so these totals cover
     * exactly the runs whose text that method joins.
     */
    private List<Integer> collectRunOffsets(final List<Integer> offsets, int level, int i, final Paragraph target) {
        for (final Iterator<com.belvovio.comparison.words.model.ChangeNode> nodes = target.iterator(); nodes.hasNext(); ) {
            final ChangeNode run = nodes.next();
            if (level == 0) {
                if (run instanceof TextRun) {
                    offsets.add(run.getText().length());
                    if (i > 0) {
                        offsets.set(i, offsets.get(i) + offsets.get(i - 1));
                    }
                    ++i;
                } else if (run instanceof LabeledNode) {
                    ++level;
                }
            } else {
                if (run instanceof LabeledNode) {
                    ++level;
                }
                if (run instanceof ClosingNode) {
                    --level;
                }
            }
        }
        return offsets;
    }

    /**
     * Walks the runs from the first. A run whose entry is zero or less is skipped while the chunk
     * is longer than it. A run that ends before the chunk's end emits a piece, and then every
     * entry drops by that run's end. Example: a 5-character chunk with offsets [0,3,7] skips index
     * 0, emits from index 1 and shifts to [-3,0,4], then checks index 2 against the updated chunk
     * value. The first run whose entry is not below the chunk length takes the whole current value
     * and ends the loop.
     */
    private void addChangedRuns(DiffChunk diff, int[] cumulativeLengths, List<ChangeNode> changes, TextRun[] changedRuns) {
        TextRun change;
        for (int i = 0; i != cumulativeLengths.length; i++) {
            if (diff.getValue().length() > cumulativeLengths[i]) {
                if (cumulativeLengths[i] > 0) {
                    change = createRun(diff.getType(), StringHelper.I(diff.getValue(), 0, cumulativeLengths[i]), changedRuns[i]);
                    diff.setValue((StringHelper.I(diff.getValue(), cumulativeLengths[i], diff.getValue().length() - cumulativeLengths[i])));
                    int minLength = cumulativeLengths[i];
                    for (int j = 0; j < cumulativeLengths.length; j++) {
                        cumulativeLengths[j] -= minLength;
                    }
                    changes.add(change);
                }
            } else {
                change = createRun(diff.getType(), diff.getValue(), changedRuns[i]);
                for (int j = 0; j < cumulativeLengths.length; j++) {
                    cumulativeLengths[j] -= diff.getValue().length();
                }
                changes.add(change);
                break;
            }
        }

    }

}

/*
 * Compares two document trees at the level of their child nodes and, inside text spans, at the
 * level of text runs. The list form of compare aligns sibling lists and recurses into paired
 * elements. It hands stylesheets to StyleSheetComparer and pairs of text-only spans to the node
 * form. The node form joins each span's child texts, diffs them with the differ chosen by the
 * detalisation level and merges adjacent chunks of one type. applyChanges then cuts each chunk at
 * run boundaries, using two lists of cumulative end offsets that shrink as text is consumed, so
 * chunks must be applied in diff order. Style differences between paired nodes are read through
 * accessors and stored on the resulting node.
 */
package com.belvovio.comparison.compare.runs;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.DiffChunk;
import com.belvovio.comparison.common.LineDiffer;
import com.belvovio.comparison.common.RegexTokenDiffer;
import com.belvovio.comparison.common.TextDiffer;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.html.model.nodes.ChangeNode;
import com.belvovio.comparison.html.model.nodes.RemovableElement;
import com.belvovio.comparison.html.model.nodes.StyleSheetNode;
import com.belvovio.comparison.html.model.styles.NodeStyle;
import com.belvovio.comparison.internal.collections.stack.KeyValuePair;
import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.ported.net.runtime.lang.ObjectExtensions;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RunComparer {
    /**
     * Returns an empty list when either node has no children; otherwise the runs that compareTexts
     * builds from their child texts.
     */
    public final List<ChangeNode> compare(final ChangeNode source, final ChangeNode sourceNode, final CompareOptions comparisonOptions) {
        List<ChangeNode> changes = new ArrayList<ChangeNode>();
        if (!source.getChildNodes().isEmpty() && !sourceNode.getChildNodes().isEmpty()) {
            ComparisonLogger.trace("Start comparing runs.");
            List<ChangeNode> runsChanges = this.compareTexts(source, sourceNode, comparisonOptions);
            ComparisonLogger.trace("End comparing runs.");
            changes.addAll(runsChanges);
        }
        return changes;
    }

    /**
     * Merges two lists of sibling nodes into one list. Nodes with the same name and text are
     * paired first, as a longest common subsequence; between those pairs, nodes with the same name
     * are paired in order. Unpaired source nodes come back DELETED and unpaired target nodes
     * INSERTED; comments are left out. Two STYLE nodes give the compared stylesheet, two text
     * spans the runs of their text, and any other pair the target node with its children merged
     * the same way and, when style changes are detected, its style compared to the source's. A
     * pair of nodes without children whose attributes or text differ counts as a deleted and an
     * inserted node. Every merged node gets the given parent.
     */
    public final List<ChangeNode> compare(final List<ChangeNode> sourceNodes, final List<ChangeNode> targetNodes, final ChangeNode parent, final CompareOptions comparisonOptions) {
        // Comment nodes are dropped before keys are built, so they neither pair nor appear in the
        // result; the argument lists themselves are left as they are.
        final List<ChangeNode> source = withoutComments(sourceNodes);
        final List<ChangeNode> target = withoutComments(targetNodes);
        // Keys join name and text with a newline, so equal keys mean equal name and equal text
        // unless a name itself holds a newline.
        final List<String> sourceKeys = getNameAndText(source);
        final List<String> targetKeys = getNameAndText(target);
        // Equal nodes at both ends are paired directly, so the table covers only the part between.
        int first = 0;
        while (first < source.size() && first < target.size() && sourceKeys.get(first).equals(targetKeys.get(first))) {
            ++first;
        }
        int sourceEnd = source.size();
        int targetEnd = target.size();
        // The suffix scan stops at first, so prefix and suffix never claim the same node, and both
        // sides trim the same count, which the suffix loop below relies on.
        while (sourceEnd > first && targetEnd > first && sourceKeys.get(sourceEnd - 1).equals(targetKeys.get(targetEnd - 1))) {
            --sourceEnd;
            --targetEnd;
        }
        // common[i][j] is the length of the longest common subsequence of the middle keys from
        // source index first+i and target index first+j onward; the extra last row and column stay
        // zero as the empty base case. Memory grows with the product of the two middle lengths.
        final int[][] common = new int[sourceEnd - first + 1][targetEnd - first + 1];
        for (int i = sourceEnd - first - 1; i >= 0; --i) {
            for (int j = targetEnd - first - 1; j >= 0; --j) {
                common[i][j] = sourceKeys.get(first + i).equals(targetKeys.get(first + j)) ? common[i + 1][j + 1] + 1 : MathUtils.max(common[i + 1][j], common[i][j + 1]);
            }
        }
        final List<ChangeNode> merged = new ArrayList<ChangeNode>();
        for (int k = 0; k < first; ++k) {
            mergePair(source.get(k), target.get(k), comparisonOptions, merged);
        }
        int i = first;
        int j = first;
        int gapSource = first;
        int gapTarget = first;
        // Equal keys are paired after the gap before them is merged; otherwise the side whose step
        // keeps the longer common subsequence advances, source on a tie. Example: source A B C
        // against target A C trims A as prefix and C as suffix, leaves B alone in the middle, and
        // the final mergeGap marks B DELETED.
        while (i < sourceEnd && j < targetEnd) {
            if (sourceKeys.get(i).equals(targetKeys.get(j))) {
                mergeGap(source.subList(gapSource, i), target.subList(gapTarget, j), comparisonOptions, merged);
                mergePair(source.get(i++), target.get(j++), comparisonOptions, merged);
                // Gap starts move past the pair so the next gap holds only nodes after it.
                gapSource = i;
                gapTarget = j;
            } else if (common[i - first + 1][j - first] >= common[i - first][j - first + 1]) {
                ++i;
            } else {
                ++j;
            }
        }
        // Flushes what lies between the last pair and the trimmed suffix, which is the whole
        // middle when no middle key matched.
        mergeGap(source.subList(gapSource, sourceEnd), target.subList(gapTarget, targetEnd), comparisonOptions, merged);
        // Both suffixes have the same length, so target index targetEnd + k is always in range
        // here.
        for (int k = 0; sourceEnd + k < source.size(); ++k) {
            mergePair(source.get(sourceEnd + k), target.get(targetEnd + k), comparisonOptions, merged);
        }
        // Every result node gets the parent, including unpaired nodes and the sheet returned by
        // StyleSheetComparer.
        for (final ChangeNode node : merged) {
            node.setParent(parent);
        }
        return merged;
    }

    /**
     * Returns a new list of the nodes whose name is not exactly #comment, keeping their order.
     */
    private static List<ChangeNode> withoutComments(final List<ChangeNode> nodes) {
        final List<ChangeNode> result = new ArrayList<ChangeNode>();
        for (final ChangeNode node : nodes) {
            if (!"#comment".equals(node.getNodeName())) {
                result.add(node);
            }
        }
        return result;
    }

    private static List<String> getNameAndText(final List<ChangeNode> nodes) {
        final List<String> keys = new ArrayList<String>(nodes.size());
        for (final ChangeNode node : nodes) {
            keys.add(node.getNodeName() + '\n' + node.getText());
        }
        return keys;
    }

    /**
     * Pairs gap nodes greedily by name only: each source node takes the first target at or after
     * next with the same name, the targets it skips become INSERTED, and a source node with no
     * such target becomes DELETED without moving next. Example: source P DIV against target SPAN P
     * gives SPAN inserted, P paired, DIV deleted.
     */
    private void mergeGap(final List<ChangeNode> source, final List<ChangeNode> target, final CompareOptions comparisonOptions, final List<ChangeNode> merged) {
        int next = 0;
        for (final ChangeNode sourceNode : source) {
            int match = next;
            while (match < target.size() && !StringUtil.areEqual(sourceNode.getNodeName(), target.get(match).getNodeName())) {
                ++match;
            }
            if (match == target.size()) {
                addUnpaired(sourceNode, ChangeType.DELETED, merged);
                continue;
            }
            while (next < match) {
                addUnpaired(target.get(next++), ChangeType.INSERTED, merged);
            }
            mergePair(sourceNode, target.get(next++), comparisonOptions, merged);
        }
        // Targets no source node reached are inserted at the end of the gap.
        while (next < target.size()) {
            addUnpaired(target.get(next++), ChangeType.INSERTED, merged);
        }
    }

    /**
     * An unpaired node is written out with its whole subtree, so comments are left out of that
     * subtree too.
     */
    private static void addUnpaired(final ChangeNode node, final ChangeType changeType, final List<ChangeNode> merged) {
        node.setChangeType(changeType);
        removeComments(node);
        merged.add(node);
    }

    /**
     * Each child list is replaced by its comment-free copy before descending, so the recursion
     * visits only kept nodes.
     */
    private static void removeComments(final ChangeNode node) {
        node.setChildNodes(withoutComments(node.getChildNodes()));
        for (final ChangeNode child : node.getChildNodes()) {
            removeComments(child);
        }
    }

    /**
     * Cases are tried in this order, and pairs from both the subsequence walk and the gaps land
     * here, so even a leaf with an equal key but different attributes splits into DELETED and
     * INSERTED.
     */
    private void mergePair(final ChangeNode source, final ChangeNode target, final CompareOptions comparisonOptions, final List<ChangeNode> merged) {
        if (source instanceof StyleSheetNode && target instanceof StyleSheetNode) {
            merged.add(new StyleSheetComparer().compare((StyleSheetNode) source, (StyleSheetNode) target, comparisonOptions));
        } else if (isTextSpan(source) && isTextSpan(target)) {
            merged.addAll(this.compare(source, target, comparisonOptions));
        } else if (source.getChildNodes().isEmpty() && target.getChildNodes().isEmpty() && (!hasSameAttributes(source, target) || !StringUtil.areEqual(source.getText(), target.getText()))) {
            addUnpaired(source, ChangeType.DELETED, merged);
            addUnpaired(target, ChangeType.INSERTED, merged);
        } else {
            if (comparisonOptions.isDetectStyleChanges()) {
                compareStyles(source, target, target);
            }
            // The target node is reused as the merged node: its children are replaced by the
            // merged children, which get it as parent.
            target.setChildNodes(this.compare(source.getChildNodes(), target.getChildNodes(), target, comparisonOptions));
            merged.add(target);
        }
    }

    private static boolean isTextSpan(final ChangeNode node) {
        // The name must be exactly SPAN and at least one child must exist, so an empty span falls
        // through to the other cases.
        if (!"SPAN".equals(node.getNodeName()) || node.getChildNodes().isEmpty()) {
            return false;
        }
        for (final ChangeNode child : node.getChildNodes()) {
            if (!"#text".equals(child.getNodeName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Attributes compare position by position, so equal attributes in another order count as
     * different; two null lists are equal, one null is not.
     */
    private static boolean hasSameAttributes(final ChangeNode source, final ChangeNode target) {
        final List<KeyValuePair<String, String>> sourceAttributes = source.getAttributes();
        final List<KeyValuePair<String, String>> targetAttributes = target.getAttributes();
        if (sourceAttributes == null || targetAttributes == null) {
            return sourceAttributes == targetAttributes;
        }
        if (sourceAttributes.size() != targetAttributes.size()) {
            return false;
        }
        for (int i = 0; i < sourceAttributes.size(); ++i) {
            if (!StringUtil.areEqual(sourceAttributes.get(i).getKey(), targetAttributes.get(i).getKey()) || !StringUtil.areEqual(sourceAttributes.get(i).getValue(), targetAttributes.get(i).getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The node named source supplies targetText and the original runs, sourceNode supplies
     * sourceText and the revised runs, and the differ receives them in that order.
     */
    private List<ChangeNode> compareTexts(final ChangeNode source, final ChangeNode sourceNode, final CompareOptions comparisonOptions) {
        String targetText = getPlainText(source).toString();
        String sourceText = getPlainText(sourceNode).toString();
        List<DiffChunk> differences = new ArrayList<DiffChunk>();
        // Equal texts skip the differ: one NOT_MODIFIED chunk per child of sourceNode, joined into
        // one chunk below.
        if (StringUtil.areEqual(targetText, sourceText)) {
            for (final ChangeNode descendant : sourceNode.getChildNodes()) {
                differences.add(new DiffChunk(ChangeType.NOT_MODIFIED, descendant.getText().length(), descendant.getText()));
            }
        } else if (comparisonOptions.getDetalisationLevel() == DetalisationLevel.LOW) {
            differences = new TextDiffer().compare(targetText, sourceText, comparisonOptions);
        } else if (comparisonOptions.getDetalisationLevel() == DetalisationLevel.MIDDLE) {
            differences = new RegexTokenDiffer().compare(targetText, sourceText, comparisonOptions);
        } else {
            differences = new LineDiffer().compare(targetText, sourceText, comparisonOptions);
        }
        // Adjacent chunks of one type are joined so chunk types alternate; for example
        // NOT_MODIFIED a, NOT_MODIFIED b, INSERTED c, NOT_MODIFIED d become ab, c, d. An empty
        // difference list gives no chunks and so no runs.
        List<DiffChunk> unitedDiffByOnType = new ArrayList<DiffChunk>();
        if (!differences.isEmpty()) {
            ChangeType prevType = differences.get(0).getType();
            StringBuilder newValue = new StringBuilder();
            for (DiffChunk diff : differences) {
                if (diff.getType() == prevType) {
                    newValue.append(diff.getValue());
                } else {
                    unitedDiffByOnType.add(new DiffChunk(prevType, newValue.toString()));
                    prevType = diff.getType();
                    newValue = new StringBuilder();
                    newValue.append(diff.getValue());
                }
            }
            unitedDiffByOnType.add(new DiffChunk(prevType, newValue.toString()));
        }
        // Each side passes its own node as the only run while its offset list holds one cumulative
        // end per child, so every created run is a clone of one of these two nodes.
        return this.applyChanges(unitedDiffByOnType, getTextOffsets(source), getTextOffsets(sourceNode), new ChangeNode[] { source }, new ChangeNode[] { sourceNode });
    }

    public final ChangeNode createRun(final ChangeType changeType, final String text, final ChangeNode originalRun) {
        // originalRun must have a non-null style, since deepClone is called on what getStyle
        // returns.
        final ChangeNode run = originalRun.cloneNode();
        run.setText(text);
        run.setChangeType(changeType);
        run.setStyle((NodeStyle) originalRun.getStyle().deepClone());
        return run;
    }

    public final List<ChangeNode> applyChanges(final List<DiffChunk> unitedDiffByTarget, final List<Integer> textRangesOffsets, final List<Integer> sourceNodeRangesOffsets, final ChangeNode[] originalRuns, final ChangeNode[] revisedRuns) {
        ArrayList<ChangeNode> changes = new ArrayList<ChangeNode>();
        // Every chunk goes to all three handlers but only the one matching its type acts. The
        // handlers mutate the offset lists, which carry over to the next chunk, so chunks must
        // arrive in text order; any exception is logged and rethrown as ComparisonException.
        for (final DiffChunk diff : unitedDiffByTarget) {
            try {
                this.handleUnchanged(diff, sourceNodeRangesOffsets, textRangesOffsets, originalRuns, revisedRuns, changes);
                collectInserted(diff, sourceNodeRangesOffsets, changes, revisedRuns);
                collectDeleted(diff, textRangesOffsets, changes, originalRuns);
            } catch (Exception e) {
                ComparisonLogger.error(e, "be0118195bb6");
                throw new ComparisonException(e);
            }
        }
        return changes;
    }

    private void collectDeleted(final DiffChunk diff, final List<Integer> textRangesOffsets, final List<ChangeNode> changes, final ChangeNode[] originalRuns) {
        if (diff.getType() == ChangeType.DELETED) {
            this.splitChange(diff, textRangesOffsets, changes, originalRuns);
        }
    }

    private void collectInserted(final DiffChunk diff, final List<Integer> sourceNodeRangesOffsets, final List<ChangeNode> changes, final ChangeNode[] revisedRuns) {
        if (diff.getType() == ChangeType.INSERTED) {
            this.splitChange(diff, sourceNodeRangesOffsets, changes, revisedRuns);
        }
    }

    // Splits an unchanged chunk along the run boundaries of both documents
    private void handleUnchanged(final DiffChunk diff, final List<Integer> sourceNodeRangesOffsets, final List<Integer> textRangesOffsets, final ChangeNode[] originalRuns, final ChangeNode[] revisedRuns, final List<ChangeNode> changes) {
        if (diff.getType() == ChangeType.NOT_MODIFIED) {
            // r walks the revised runs and s the original runs; both offset lists hold run ends
            // measured from the start of the text not yet emitted, because compensateOffsets
            // subtracts every emitted piece.
            int r = 0;
            int s = 0;
            while (r < revisedRuns.length && s < originalRuns.length) {
                // The chunk ends within revised run r: if it also ends within original run s it is
                // emitted whole and the method returns, otherwise the part up to the end of run s
                // is emitted and s moves on.
                if (diff.getValue().length() <= sourceNodeRangesOffsets.get(r)) {
                    if (diff.getValue().length() <= textRangesOffsets.get(s)) {
                        try {
                            final ChangeNode run = this.createRun(diff.getType(), diff.getValue(), revisedRuns[r]);
                            compareStyles(originalRuns[s], revisedRuns[r], (RemovableElement) run);
                            changes.add(run);
                            compensateOffsets(textRangesOffsets, sourceNodeRangesOffsets, diff.getValue().length());
                            return;
                        } catch (ArrayIndexOutOfBoundsException ex) {
                            ComparisonLogger.warning("This error can be connected to incorrect file content (incorrect file extension)");
                            throw ex;
                        }
                    }
                    if (textRangesOffsets.get(s) > 0) {
                        final ChangeNode run2 = this.createRun(diff.getType(), StringUtil.substring(diff.getValue(), 0, textRangesOffsets.get(s)), revisedRuns[r]);
                        compareStyles(originalRuns[s], revisedRuns[r], (RemovableElement) run2);
                        changes.add(run2);
                        diff.setValue(StringUtil.substring(diff.getValue(), textRangesOffsets.get(s), diff.getValue().length() - textRangesOffsets.get(s)));
                        // The shift amount is read before compensateOffsets runs, so it is the old
                        // end of run s.
                        compensateOffsets(textRangesOffsets, sourceNodeRangesOffsets, textRangesOffsets.get(s));
                    }
                    ++s;
                } else {
                    // The chunk runs past revised run r. Example with chunk abcdef, revised ends 4
                    // 6 and original ends 2 6: the shorter end 2 emits ab, s advances and ends
                    // become 2 4 and 0 4; cdef then fits original run 1, so cd is emitted up to
                    // revised end 2, r advances and ends become 0 2 and -2 2; ef then fits both
                    // and is emitted whole.
                    if (BoolUtils.allTrue(sourceNodeRangesOffsets.get(r) > 0, textRangesOffsets.get(s) > 0)) {
                        if (diff.getValue().length() <= textRangesOffsets.get(s)) {
                            final ChangeNode run2 = this.createRun(diff.getType(), StringUtil.substring(diff.getValue(), 0, sourceNodeRangesOffsets.get(r)), revisedRuns[r]);
                            compareStyles(originalRuns[s], revisedRuns[r], (RemovableElement) run2);
                            changes.add(run2);
                            diff.setValue(StringUtil.substring(diff.getValue(), sourceNodeRangesOffsets.get(r), diff.getValue().length() - sourceNodeRangesOffsets.get(r)));
                            compensateOffsets(textRangesOffsets, sourceNodeRangesOffsets, sourceNodeRangesOffsets.get(r));
                            // r stays on the last revised run instead of leaving the list.
                            if (sourceNodeRangesOffsets.size() - 1 != r) {
                                ++r;
                            }
                        } else {
                            // Neither run covers the chunk, so the shorter remaining run sets the
                            // piece length, and each index moves only if its run ends exactly
                            // there.
                            int equal = MathUtils.min(sourceNodeRangesOffsets.get(r), textRangesOffsets.get(s));
                            ChangeNode run2 = this.createRun(diff.getType(), StringUtil.substring(diff.getValue(), 0, equal), revisedRuns[r]);
                            compareStyles(originalRuns[s], revisedRuns[r], (RemovableElement) run2);
                            changes.add(run2);
                            diff.setValue(StringUtil.substring(diff.getValue(), equal, diff.getValue().length() - equal));
                            // A one-element list from Arrays.asList lets advanceIfEqual change the
                            // index through set.
                            final List<Integer> r_int = Arrays.asList(r);
                            advanceIfEqual(sourceNodeRangesOffsets.get(r_int.get(0)), equal, r_int);
                            r = r_int.get(0);
                            final List<Integer> s_int = Arrays.asList(s);
                            advanceIfEqual(textRangesOffsets.get(s_int.get(0)), equal, s_int);
                            s = s_int.get(0);
                            compensateOffsets(textRangesOffsets, sourceNodeRangesOffsets, equal);
                        }
                    } else {
                        // One of the current runs has no text left; isExhausted steps past such
                        // runs and reports when either list is used up, which ends the loop.
                        final List<Integer> refS = Arrays.asList(s);
                        final List<Integer> refR = Arrays.asList(r);
                        boolean alignFailed = isExhausted(refS, refR, textRangesOffsets, sourceNodeRangesOffsets);
                        s = refS.get(0);
                        r = refR.get(0);
                        if (alignFailed) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Cuts an inserted or deleted chunk at the run ends of one side only: while the chunk extends
     * past run i, the part up to that end becomes a run cloned from run i and every offset in the
     * list drops by that end; once the chunk fits, the remainder becomes one run and the loop
     * stops. Runs whose end is zero or less are passed over.
     */
    private void splitChange(final DiffChunk diff, final List<Integer> textRangesOffsets, final List<ChangeNode> changes, final ChangeNode[] originalRuns) {
        for (int i = 0; i < textRangesOffsets.size() && i < originalRuns.length; ++i) {
            if (diff.getValue().length() > textRangesOffsets.get(i)) {
                if (textRangesOffsets.get(i) > 0) {
                    final ChangeNode value = this.createRun(diff.getType(), StringUtil.substring(diff.getValue(), 0, textRangesOffsets.get(i)), originalRuns[i]);
                    diff.setValue(StringUtil.substring(diff.getValue(), textRangesOffsets.get(i), diff.getValue().length() - textRangesOffsets.get(i)));
                    final int offset = textRangesOffsets.get(i);
                    for (int j = 0; j < textRangesOffsets.size(); ++j) {
                        textRangesOffsets.set(j, textRangesOffsets.get(j) - offset);
                    }
                    changes.add(value);
                }
            } else {
                final ChangeNode value = this.createRun(diff.getType(), diff.getValue(), originalRuns[i]);
                for (int j = 0; j < textRangesOffsets.size(); ++j) {
                    textRangesOffsets.set(j, textRangesOffsets.get(j) + diff.getValue().length());
                }
                changes.add(value);
                break;
            }
        }
    }

    // Cumulative end offsets of the child runs' texts
    private static List<Integer> getTextOffsets(final ChangeNode sourceNode) {
        // Example: child texts ab and cde give 2 and 5. Null children add no entry, so indexes
        // count non-null children only.
        final List<Integer> sourceNodeRangesOffsets = new ArrayList<Integer>();
        int k = 0;
        for (final ChangeNode run : sourceNode.getChildNodes()) {
            if (run != null) {
                sourceNodeRangesOffsets.add(run.getText().length());
                if (k > 0) {
                    sourceNodeRangesOffsets.set(k, sourceNodeRangesOffsets.get(k) + sourceNodeRangesOffsets.get(k - 1));
                }
                ++k;
            }
        }
        return sourceNodeRangesOffsets;
    }
 
    /* Compares the style of two runs */

    private static void compareStyles(final RemovableElement targetNode, final RemovableElement sourceNode, final RemovableElement newNode) {
        // Acts only when both nodes exist and neither is a #text node; style changes are then
        // always set on newNode, as an empty list when either style is null, and a non-empty list
        // makes newNode STYLE_CHANGED.
        if (targetNode != null && sourceNode != null && BoolUtils.allTrue(!"#text".equals(sourceNode.getNodeName()), !"#text".equals(targetNode.getNodeName()))) {
            List<StyleChangeInfo> styleChanges = new ArrayList<StyleChangeInfo>();
            final NodeStyle oldTextStyle = targetNode.getStyle();
            final NodeStyle newTextStyle = sourceNode.getStyle();
            if (oldTextStyle != null && newTextStyle != null) {
                compareProperties(styleChanges, oldTextStyle, newTextStyle);
            }
            newNode.setStyleChanges(styleChanges);
            if (!styleChanges.isEmpty()) {
                newNode.setChangeType(ChangeType.STYLE_CHANGED);
            }
        }
    }

    private static void compareProperties(final List<StyleChangeInfo> styleChanges, final NodeStyle oldTextStyle, final NodeStyle newTextStyle) {
        try {
            // Each accessor that Utils.invokeAccessors supplies for the old style is called on
            // both styles and the two results compared under its tag.
            Utils.invokeAccessors(true, oldTextStyle, (ia, methodTag) -> {
                Object oldValue = ia.invoke(oldTextStyle);
                Object newValue = ia.invoke(newTextStyle);
                if (ComparisonLogger.isTraceEnabled()) {
                    ComparisonLogger.trace("69358297f109 - methodTag = {}, compared values (source/target): \'{}\' == \'{}\'", methodTag, Utils.toDisplayString(oldValue), Utils.toDisplayString(newValue));
                }
                // Values whose types report as generic go to StylePropertyComparer.compareLists,
                // which records only differences between lists of String key/value pairs; other
                // values count as changed when ObjectExtensions.equals finds them unequal,
                // recording the tag with old and new value.
                if (ObjectExtensions.getType(oldValue).isGenericType() && ObjectExtensions.getType(newValue).isGenericType()) {
                    new StylePropertyComparer().compareLists(oldValue, newValue, styleChanges);
                } else {
                    if (ComparisonLogger.isDebugEnabled() && Utils.containsNonPrimitive(oldValue, newValue)) {
                        ComparisonLogger.warning("97c6742e37a5 - Here can be difference in result of method Equals in .NET and Java - https://tracker.example/issues/COMPARISONNET-2653");
                    }
                    if (!ObjectExtensions.equals(oldValue, newValue)) {
                        StyleChangeInfo changeInfo = new StyleChangeInfo();
                        changeInfo.setPropertyName(methodTag);
                        changeInfo.setOldValue(oldValue);
                        changeInfo.setNewValue(newValue);
                        styleChanges.add(changeInfo);
                    }
                }
                return true;
            });
        } catch (InvocationTargetException | IllegalAccessException ex) {
            ComparisonLogger.error(ex, "c778b4601c44");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Here s indexes the original run ends and r the revised ones, as handleUnchanged passes them.
     * Each index whose run has no text left moves one step, and the result is true when either
     * index is or becomes out of range. Example: ends 0 3 on both sides move both indexes to 1 and
     * return false, so the caller keeps looping.
     */
    private static boolean isExhausted(List<Integer> sIndexRef, List<Integer> rIndexRef, List<Integer> sourceNodeRangesOffsets, List<Integer> textRangesOffsets) {
        // Verify if the offsets lists can still be aligned. If not, break off
        if (rIndexRef.get(0) < textRangesOffsets.size()) {
            if (textRangesOffsets.get(rIndexRef.get(0)) <= 0) {
                rIndexRef.set(0, rIndexRef.get(0) + 1);
            }
            if (sIndexRef.get(0) < sourceNodeRangesOffsets.size()) {
                if (sourceNodeRangesOffsets.get(sIndexRef.get(0)) <= 0) {
                    sIndexRef.set(0, sIndexRef.get(0) + 1);
                }
                return BoolUtils.anyTrue(sIndexRef.get(0) >= sourceNodeRangesOffsets.size(), rIndexRef.get(0) >= textRangesOffsets.size());
            }
            return true;
        }
        return true;
    }

    /**
     * Subtracts the emitted length from every end in both lists, so ends stay measured from the
     * start of the remaining text and finished runs drop to zero or below.
     */
    private static void compensateOffsets(List<Integer> textRangesOffsets, List<Integer> sourceNodeRangesOffsets, final int value) {
        for (int l = 0; l < sourceNodeRangesOffsets.size(); ++l) {
            sourceNodeRangesOffsets.set(l, sourceNodeRangesOffsets.get(l) - value);
        }
        for (int l = 0; l < textRangesOffsets.size(); ++l) {
            textRangesOffsets.set(l, textRangesOffsets.get(l) - value);
        }
    }

    /**
     * Advances the index held in the one-element list when the run's remaining end equals the
     * emitted length.
     */
    private static void advanceIfEqual(final int offset, final int equal, final List<Integer> numberRef) {
        if (offset == equal) {
            numberRef.set(0, numberRef.get(0) + 1);
        }
    }

    /**
     * Joins getText of each direct child in order.
     */
    private static StringBuilder getPlainText(ChangeNode node) {
        StringBuilder text = new StringBuilder();
        for (final ChangeNode descendant : node.getChildNodes()) {
            text.append(descendant.getText());
        }
        return text;
    }
}

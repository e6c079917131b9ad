/*
 * Compares two paragraphs word by word and rebuilds the new one as a list of runs typed unchanged
 * (0), inserted (2) or deleted (3). Field sections, which run from a field node to its closing
 * markup node, are first cut out of both paragraphs so only the plain run text is diffed. Each
 * diff segment is then split back at the run boundaries of both paragraphs, using arrays of
 * cumulative end offsets that are lowered as text is consumed. The cut-out sections are paired by
 * DocumentAligner, diffed the same way inside when matched, and put back among the result runs at
 * their recorded text positions. The currentChange array is passed through to the style comparer
 * and the aligner, and is incremented when a comparison fails.
 */
package com.belvovio.comparison.words.align;

import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.common.diff.AlignedWordDiffer;
import com.belvovio.comparison.common.diff.DiffSegment;
import com.belvovio.comparison.common.diff.WordDiffer;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.ported.net.ms.lang.Operators;
import com.belvovio.comparison.internal.ported.net.ms.system.Context;
import com.belvovio.comparison.internal.ported.net.ms.system.IDisposable;
import com.belvovio.comparison.internal.ported.net.ms.system.TypeKeys;
import com.belvovio.comparison.internal.ported.net.ms.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.ported.net.ms.system.text.TextBuilder;
import com.belvovio.comparison.internal.thirdparty.lang.util.arrays.ArrayHelper;
import com.belvovio.comparison.words.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.words.contracts.nodes.IComparisonField;
import com.belvovio.comparison.words.contracts.nodes.IComparisonMarkupNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonParagraph;
import com.belvovio.comparison.words.contracts.nodes.IComparisonRun;
import com.belvovio.comparison.words.contracts.nodes.IComparisonSpecialNode;

import java.util.Iterator;

/**
 * Has no fields; every helper works only on the lists and arrays passed to it.
 */
public class ParagraphDiffer {
    /**
     * Any exception from diffParagraphs is logged, currentChange[0] is incremented and an empty
     * node list is returned instead of the exception propagating.
     */
    public ItemList<IComparisonNode> comparePair(IComparisonNode left, IComparisonNode right, WordsComparisonSettings settings, int[] currentChange) {
        try {
            return diffParagraphs(left, right, settings, currentChange);
        } catch (Exception ex) {
            ComparisonLogger.fatal(Context.concatenate("Fatal error in ParagraphDiff", ex.getMessage()));
            currentChange[0]++;
        }
        return new ItemList<IComparisonNode>();
    }

    /**
     * Both nodes are cast to IComparisonParagraph with Operators.as and used with no null check.
     * Both paragraphs are modified, because collectText removes their field sections' nodes.
     */
    public ItemList<IComparisonNode> diffParagraphs(IComparisonNode oldParagraph, IComparisonNode newParagraph, WordsComparisonSettings settings, int[] currentChange)
            throws Exception {
        // Filled by collectText with the field sections cut out of each paragraph, each holding
        // its starting offset in that paragraph's plain text.
        ItemList<NodeSequence> oldSections = new ItemList<NodeSequence>();
        ItemList<NodeSequence> newSections = new ItemList<NodeSequence>();
        ComparisonLogger.debug("getting texts from paragraphs.");
        // collectText must run before computeOffsets below: it strips the section nodes, and the
        // text it returns is the text whose run boundaries the offsets describe.
        String firstText = collectText(Operators.as(oldParagraph, IComparisonParagraph.class), oldSections).toString();
        String secondText = collectText(Operators.as(newParagraph, IComparisonParagraph.class), newSections).toString();
        ComparisonLogger.debug("texts from paragraphs were got");
        ComparisonLogger.debug("comparing texts from paragraphs by LcsDiffer.");
        ItemList<DiffSegment> result = new ItemList<DiffSegment>();
        // Identical texts skip the differ: each new run becomes one unchanged (type 0) segment,
        // and the joining step below merges them into a single segment covering the whole text.
        if (Context.equals(firstText, secondText)) {
            for (IComparisonRun run : Operators.as(newParagraph, IComparisonParagraph.class).getRuns()) {
                result.addItem(new DiffSegment(0, run.getText().length(), run.getText()));
            }
        } else {
            // Depth 0 selects AlignedWordDiffer and any other depth selects WordDiffer. createRuns
            // acts only on segment types 0, 3 and 2, so a segment of any other type yields no
            // runs.
            if (settings.getComparisonDepth() == 0) {
                AlignedWordDiffer differ = new AlignedWordDiffer();
                result = differ.diff(firstText, secondText, settings.getSplitPattern());
            } else {
                WordDiffer differ = new WordDiffer();
                result = differ.diff(firstText, secondText, settings.getSplitPattern());
            }
        }

        ComparisonLogger.debugFormat("texts from paragraphs were compared by LcsDiffer", result);
        ComparisonLogger.debug("combining sections with the same type.");
        // Adjacent segments of the same type are concatenated; for example, types 0,0,3,2,2 with
        // texts "a ","b ","c ","d","e" become 0 "a b ", 3 "c ", 2 "de".
        ItemList<DiffSegment> joinedResult = new ItemList<DiffSegment>();
        if (result.size() > 0) {
            // The first segment's type seeds lastType, so the first pass appends to the empty text
            // and each type change flushes the text built so far.
            int lastType = result.get_Item(0).getType();
            String combinedText = "";
            Iterator iterator = result.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    DiffSegment entry = (DiffSegment) iterator.next();
                    if (entry.getType() == lastType) {
                        combinedText = Context.concat(combinedText, entry.getValue());
                    } else {
                        joinedResult.addItem(new DiffSegment(lastType, combinedText));
                        lastType = entry.getType();
                        combinedText = entry.getValue();
                    }
                }
            } finally {
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            // Flushes the last group, which the loop never adds because it adds only on a type
            // change.
            joinedResult.addItem(new DiffSegment(lastType, combinedText));
        }
        ComparisonLogger.debugFormat("sections with the same type were combined.", joinedResult);
        ComparisonLogger.debug("creating runs");
        // createRuns reads oldRunList[i] for the run whose end offset is oldOffsets[i], so getRuns
        // must list the same top-level runs, in the same order, that computeOffsets counts.
        // createRuns also consumes the segments' text and lowers both offset arrays in place.
        ItemList<IComparisonNode> resultRuns = createRuns(joinedResult, computeOffsets(Operators.as(oldParagraph, IComparisonParagraph.class)), computeOffsets(Operators.as(newParagraph, IComparisonParagraph.class)), Operators.as(oldParagraph, IComparisonParagraph.class).getRuns(), Operators.as(newParagraph, IComparisonParagraph.class).getRuns(), currentChange);
        ComparisonLogger.debug("runs were created.");
        // Sections are aligned and merged only when at least one paragraph had a field; otherwise
        // the runs are returned as built.
        if (oldSections.size() > 0 || newSections.size() > 0) {
            ComparisonLogger.debug("getting result list of links.");
            ItemList<NodeSequence> alignedSections = alignSections(oldSections, newSections, settings, currentChange);
            ComparisonLogger.debug("result list of links was got.");
            ComparisonLogger.debug("adding hyper links to result list of nodes.");
            mergeSections(resultRuns, alignedSections);
            ComparisonLogger.debug("hyper links were added.");
        }
        return resultRuns;
    }

    // Collects the plain run text and moves field sections out of the paragraph into the given list
    private TextBuilder collectText(IComparisonParagraph paragraph, ItemList<NodeSequence> sections) throws Exception {
        TextBuilder bld = new TextBuilder();
        // Placeholder that is replaced whenever a field opens; only sections started by a field
        // are ever added to the list.
        NodeSequence section = new NodeSequence(0, 5);
        // Counts open fields: a field increments it and a markup node decrements it. A section is
        // complete when the count drops back to zero, so nested fields stay inside the outer
        // section.
        int deep = 0;
        // Length of the plain text gathered so far; it becomes the section's position, meaning the
        // offset in the plain text where the field sat.
        int currentOffset = 0;
        int number = 0;
        // Child indices to delete; removal waits until iteration over the paragraph has ended.
        ItemList<Integer> removeNodes = new ItemList<Integer>();
        // Top-level runs feed the text and a top-level field opens a section. Top-level nodes of
        // any other kind stay in place and add no text.
        for (IComparisonNode node : (Iterable<IComparisonNode>) paragraph) {
            if (deep == 0) {
                if (Operators.is(node, IComparisonRun.class)) {
                    bld.append(Operators.as(node, IComparisonRun.class).getText());
                    currentOffset += Operators.as(node, IComparisonRun.class).getText().length();
                } else if (Operators.is(node, IComparisonField.class)) {
                    deep++;
                    section = new NodeSequence(currentOffset, 3);
                    section.nodes.addItem(node);
                    removeNodes.addItem(number);
                }
            } else {
                // Every node inside a field section, including the closing markup node, is moved
                // into the section and marked for removal.
                removeNodes.addItem(number);
                if (Operators.is(node, IComparisonRun.class)) {
                    section.nodes.addItem(((IComparisonRun) node).deepClone());
                } else {
                    section.nodes.addItem(node);
                }
                if (Operators.is(node, IComparisonField.class)) {
                    deep++;
                }
                if (Operators.is(node, IComparisonMarkupNode.class)) {
                    deep--;
                    if (deep == 0) {
                        sections.addItem(section);
                    }
                }
            }
            number++;
        }
        // A field left open at the paragraph's end still yields a section holding the field and
        // everything after it.
        if (deep != 0) {
            if (section.nodes.size() > 0) {
                sections.addItem(section);
            }
        }
        // Removes from the highest index down, so each removal leaves unchanged the lower indices
        // that are still to be checked.
        for (int j = paragraph.getCount(); j >= 0; j--) {
            if (removeNodes.containsItem(j)) {
                paragraph.removeChildAt(j);
            }
        }
        return bld;
    }

    /**
     * Turns diff segments into runs split at every run boundary. The offset arrays hold cumulative
     * run end offsets measured from the text not yet consumed; after N characters are used, every
     * entry is lowered by N, so an entry of zero or less marks a run that is used up. Unchanged
     * text consumes both sides, deleted text only the old side and inserted text only the new
     * side, which keeps each array in step with its own text.
     */
    private ItemList<IComparisonNode> createRuns(ItemList<DiffSegment> result, int[] oldOffsets, int[] newOffsets, IComparisonRun[] oldRunList, IComparisonRun[] newRunList, int[] currentChange) throws Exception {
        StyleComparer styleDiffer = new StyleComparer();
        ItemList<IComparisonNode> resultRuns = new ItemList<IComparisonNode>();
        ComparisonLogger.debug("creating runs.");
        Iterator iterator = result.getEnumerator();
        try {
            while (iterator.hasNext()) {
                DiffSegment entry = (DiffSegment) iterator.next();
                // Unchanged text is cut at both old and new run boundaries, so each piece lies
                // within one old run and one new run whose styles are compared; every piece is
                // cloned from the new run. Example: old runs "ab","cde" give [2,5] and new run
                // "abcde" gives [5]. Segment "abcde" yields "ab" (old 0 vs new 0), the arrays
                // shift to old [0,3] and new [3], and then "cde" follows (old 1 vs new 0).
                if (entry.getType() == 0) {
                    ComparisonLogger.debug("creating not modified run.");
                    // Both indices restart at 0 for every segment; runs consumed by earlier
                    // segments are stepped over by the branch below that skips entries of zero or
                    // less.
                    int number2 = 0;
                    int number1 = 0;
                    while (true) {
                        // The segment extends past the end of the current new run.
                        if (entry.getValue().length() > newOffsets[number2]) {
                            if (newOffsets[number2] > 0 && oldOffsets[number1] > 0) {
                                //if current old run has more or same text lengh as current new run - use whole text of new run for creating result run
                                if (entry.getValue().length() <= oldOffsets[number1]) {
                                    // The piece ends where the new run ends, and number1 stays put
                                    // because the old run carries on into the next piece.
                                    IComparisonRun run = cloneRun(entry.getType(), Context.substring(entry.getValue(), 0, newOffsets[number2]), newRunList[number2]);
                                    if (Operators.as(newRunList[number2], ComparisonNodeBase.class) != null && Operators.as(oldRunList[number1], ComparisonNodeBase.class) != null) {
                                        Operators.as(run, ComparisonNodeBase.class).setStyleChanged(styleDiffer.compareStylesSafe(oldRunList[number1], newRunList[number2], currentChange));
                                    }
                                    resultRuns.addItem(run);
                                    ComparisonLogger.debug("run was added.");
                                    entry.setValue(Context.substring(entry.getValue(), newOffsets[number2], entry.getValue().length() - newOffsets[number2]));
                                    int shift = newOffsets[number2];
                                    for (int i = 0; i < newOffsets.length; i++) {
                                        newOffsets[i] -= shift;
                                    }
                                    for (int i = 0; i < oldOffsets.length; i++) {
                                        oldOffsets[i] -= shift;
                                    }
                                    number2++;
                                    continue;
                                }
                                // Otherwise the text is cut at whichever boundary comes first, and
                                // every run that ends there is passed; when both runs end at
                                // depth, both indices move.
                                int depth = TypeKeys.min(newOffsets[number2], oldOffsets[number1]);
                                IComparisonRun run = cloneRun(entry.getType(), Context.substring(entry.getValue(), 0, depth), newRunList[number2]);
                                if (Operators.as(newRunList[number2], ComparisonNodeBase.class) != null && Operators.as(oldRunList[number1], ComparisonNodeBase.class) != null) {
                                    Operators.as(run, ComparisonNodeBase.class).setStyleChanged(styleDiffer.compareStylesSafe(oldRunList[number1], newRunList[number2], currentChange));
                                }
                                resultRuns.addItem(run);
                                ComparisonLogger.debug("run was added.");
                                entry.setValue(Context.substring(entry.getValue(), depth, entry.getValue().length() - depth));
                                if (newOffsets[number2] == depth) {
                                    number2++;
                                }
                                if (oldOffsets[number1] == depth) {
                                    number1++;
                                }
                                for (int i = 0; i < newOffsets.length; i++) {
                                    newOffsets[i] -= depth;
                                }
                                for (int i = 0; i < oldOffsets.length; i++) {
                                    oldOffsets[i] -= depth;
                                }
                                continue;
                            }
                            // skip runs that are already used up
                            if (number2 < newOffsets.length) {
                                if (newOffsets[number2] <= 0) {
                                    number2++;
                                }
                                if (number1 < oldOffsets.length) {
                                    if (oldOffsets[number1] <= 0) {
                                        number1++;
                                    }
                                    continue;
                                }
                            }
                            break;
                        }
                        // The rest of the segment fits inside the current new run, and here the
                        // current old run too, so it becomes the segment's last piece.
                        if (entry.getValue().length() <= oldOffsets[number1]) {
                            IComparisonRun run = cloneRun(entry.getType(), entry.getValue(), newRunList[number2]);
                            if (Operators.as(newRunList[number2], ComparisonNodeBase.class) != null && Operators.as(oldRunList[number1], ComparisonNodeBase.class) != null) {
                                Operators.as(run, ComparisonNodeBase.class).setStyleChanged(styleDiffer.compareStylesSafe(oldRunList[number1], newRunList[number2], currentChange));
                            }
                            resultRuns.addItem(run);
                            ComparisonLogger.debug("run was added.");
                            for (int i = 0; i < newOffsets.length; i++) {
                                newOffsets[i] -= entry.getValue().length();
                            }
                            for (int i = 0; i < oldOffsets.length; i++) {
                                oldOffsets[i] -= entry.getValue().length();
                            }
                            break;
                        }
                        //othrwise - use text with length of old run
                        if (oldOffsets[number1] > 0) {
                            IComparisonRun run = cloneRun(entry.getType(), Context.substring(entry.getValue(), 0, oldOffsets[number1]), newRunList[number2]);
                            if (Operators.as(newRunList[number2], ComparisonNodeBase.class) != null && Operators.as(oldRunList[number1], ComparisonNodeBase.class) != null) {
                                Operators.as(run, ComparisonNodeBase.class).setStyleChanged(styleDiffer.compareStylesSafe(oldRunList[number1], newRunList[number2], currentChange));
                            }
                            resultRuns.addItem(run);
                            ComparisonLogger.debug("run was added.");
                            entry.setValue(Context.substring(entry.getValue(), oldOffsets[number1], entry.getValue().length() - oldOffsets[number1]));
                            int shift = oldOffsets[number1];
                            for (int i = 0; i < newOffsets.length; i++) {
                                newOffsets[i] -= shift;
                            }
                            for (int i = 0; i < oldOffsets.length; i++) {
                                oldOffsets[i] -= shift;
                            }
                        }
                        // The old run ends before the segment does, so the next pass continues
                        // with the following old run. If the current old run was already used up,
                        // this line only steps over it.
                        number1++;
                    }
                }
                // Deleted and inserted text is cut only at the boundaries of its own side, and
                // those pieces get no style comparison.
                if (entry.getType() == 3) {
                    ComparisonLogger.debug("creating deleted run.");
                    appendRuns(entry, oldOffsets, resultRuns, oldRunList);
                }
                if (entry.getType() == 2) {
                    ComparisonLogger.debug("creating inserted run.");
                    appendRuns(entry, newOffsets, resultRuns, newRunList);
                }
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return resultRuns;
    }

    /**
     * Every piece made in createRuns and appendRuns comes from here. The clone takes the segment's
     * text and type, and its style is then set to the source run's style.
     */
    private IComparisonRun cloneRun(int type, String text, IComparisonRun oldRun) throws Exception {
        IComparisonRun run = oldRun.deepClone();
        run.setText(text);
        run.setType(type);
        run.setStyle(oldRun.getStyle());
        return run;
    }

    // Cumulative end offsets of the runs outside of field sections
    private int[] computeOffsets(IComparisonParagraph parent) {
        // Example: top-level runs "ab", then a field section, then "cde" give [2,5]. Runs inside
        // the field are skipped, which matches the text collectText gathers.
        ItemList<Integer> offsets = new ItemList<Integer>();
        int depth = 0;
        int nodeNumber = 0;
        for (IComparisonNode node : (Iterable<IComparisonNode>) parent) {
            if (depth == 0) {
                if (Operators.is(node, IComparisonRun.class)) {
                    offsets.addItem(Operators.as(node, IComparisonRun.class).getText().length());
                    // nodeNumber counts only runs, so it indexes the entry just added, and
                    // nodeNumber - 1 indexes the previous run's total.
                    if (nodeNumber > 0) {
                        offsets.set_Item(nodeNumber, Integer.valueOf(offsets.get_Item(nodeNumber).intValue() + offsets.get_Item(nodeNumber - 1).intValue()));
                    }
                    nodeNumber++;
                } else {
                    if (Operators.is(node, IComparisonField.class)) {
                        depth++;
                    }
                }
            } else {
                if (Operators.is(node, IComparisonField.class)) {
                    depth++;
                }
                if (Operators.is(node, IComparisonMarkupNode.class)) {
                    depth--;
                }
            }
        }
        return ArrayHelper.toPrimitive((Integer[]) offsets.toArray(new Integer[offsets.size()]));
    }

    /**
     * Splits one inserted or deleted segment at the run boundaries of a single side; inserted text
     * is passed the new side's offsets and runs. Runs with an end offset of zero or less are
     * stepped over, each run the segment extends past yields a piece up to its end, and the run
     * that holds the rest yields the last piece. Example: offsets [0,3,7] and a 5-character
     * segment skip run 0, take 3 characters from run 1, shift to [-3,0,4], then take the remaining
     * 2 from run 2.
     */
    private void appendRuns(DiffSegment entry, int[] oldOffsets, ItemList<IComparisonNode> resultRuns, IComparisonRun[] oldRunList) throws Exception {
        int number = 0;
        while (true) {
            if (entry.getValue().length() > oldOffsets[number]) {
                if (oldOffsets[number] > 0) {
                    IComparisonRun run = cloneRun(entry.getType(), Context.substring(entry.getValue(), 0, oldOffsets[number]), oldRunList[number]);
                    entry.setValue(Context.substring(entry.getValue(), oldOffsets[number], entry.getValue().length() - oldOffsets[number]));
                    int shift = oldOffsets[number];
                    for (int i = 0; i < oldOffsets.length; i++) {
                        oldOffsets[i] -= shift;
                    }
                    resultRuns.addItem(run);
                    ComparisonLogger.debug("run was added.");
                }
                number++;
            } else {
                IComparisonRun run = cloneRun(entry.getType(), entry.getValue(), oldRunList[number]);
                // Every offset is lowered by the last piece's length, so the next segment on this
                // side starts from the unused remainder of this run.
                for (int i = 0; i < oldOffsets.length; i++) {
                    oldOffsets[i] -= entry.getValue().length();
                }
                resultRuns.addItem(run);
                ComparisonLogger.debug("run was added.");
                break;
            }
        }
    }

    /**
     * Pairs old and new field sections using DocumentAligner, whose two returned lists run in
     * parallel, with a null entry marking a section that has no partner. For a matched pair, the
     * text of the section's displayed runs is diffed and rebuilt with createRuns. An unmatched
     * section is returned whole, typed 3 if only the old one exists and 2 if only the new one
     * exists, and keeps its own side's position.
     */
    private ItemList<NodeSequence> alignSections(ItemList<NodeSequence> oldSections, ItemList<NodeSequence> newSections, WordsComparisonSettings settings, int[] currentChange) throws Exception {
        DocumentAligner aligner = new DocumentAligner();
        ItemList<NodeSequence>[] parts = aligner.alignLinks(oldSections, newSections, currentChange);
        ItemList<NodeSequence> oldList = parts[0];
        ItemList<NodeSequence> newList = parts[1];
        ItemList<NodeSequence> result = new ItemList<NodeSequence>();
        // Both lists are indexed up to the size of the first, so they are taken to have the same
        // length.
        for (int number = 0; number < parts[0].size(); number++) {
            if (oldList.get_Item(number) != null && newList.get_Item(number) != null) {
                ItemList<IComparisonRun> oldRunList = new ItemList<IComparisonRun>();
                ItemList<IComparisonRun> newRunList = new ItemList<IComparisonRun>();
                String oldText = "";
                String newText = "";
                // A flag rather than a counter: a special node sets it and the next markup or
                // field node clears it, so only the runs between a special node and the following
                // markup or field node are collected.
                int depth = 0;
                Iterator oldIterator = oldList.get_Item(number).nodes.getEnumerator();
                try {
                    while (oldIterator.hasNext()) {
                        IComparisonNode node = (IComparisonNode) oldIterator.next();
                        if (Operators.is(node, IComparisonMarkupNode.class)) {
                            depth = 0;
                        }
                        if (Operators.is(node, IComparisonField.class)) {
                            depth = 0;
                        }
                        if (depth != 0 && Operators.is(node, IComparisonRun.class)) {
                            oldRunList.addItem(Operators.as(node, IComparisonRun.class));
                            oldText = Context.concat(oldText, Operators.as(node, IComparisonRun.class).getText());
                        }
                        if (Operators.is(node, IComparisonSpecialNode.class)) {
                            depth = 1;
                        }
                    }
                } finally {
                    if (Operators.is(oldIterator, IDisposable.class)) {
                        ((IDisposable) oldIterator).dispose();
                    }
                }
                Iterator newIterator = newList.get_Item(number).nodes.getEnumerator();
                try {
                    while (newIterator.hasNext()) {
                        IComparisonNode node = (IComparisonNode) newIterator.next();
                        if (Operators.is(node, IComparisonMarkupNode.class)) {
                            depth = 0;
                        }
                        if (Operators.is(node, IComparisonField.class)) {
                            depth = 0;
                        }
                        if (depth != 0 && Operators.is(node, IComparisonRun.class)) {
                            newRunList.addItem(Operators.as(node, IComparisonRun.class));
                            newText = Context.concat(newText, Operators.as(node, IComparisonRun.class).getText());
                        }
                        if (Operators.is(node, IComparisonSpecialNode.class)) {
                            depth = 1;
                        }
                    }
                } finally {
                    if (Operators.is(newIterator, IDisposable.class)) {
                        ((IDisposable) newIterator).dispose();
                    }
                }
                // Cumulative end offsets of the collected runs, built the same way as in
                // computeOffsets; for example, runs "12","345" give [2,5].
                int[] oldOffsets = new int[oldRunList.size()];
                int[] newOffsets = new int[newRunList.size()];
                int count = 0;
                Iterator oldRunIterator = oldRunList.getEnumerator();
                try {
                    while (oldRunIterator.hasNext()) {
                        oldOffsets[count] = ((IComparisonRun) oldRunIterator.next()).getText().length();
                        if (count > 0) {
                            oldOffsets[count] += oldOffsets[count - 1];
                        }
                        count++;
                    }
                } finally {
                    if (Operators.is(oldRunIterator, IDisposable.class)) {
                        ((IDisposable) oldRunIterator).dispose();
                    }
                }
                count = 0;
                Iterator newRunIterator = newRunList.getEnumerator();
                try {
                    while (newRunIterator.hasNext()) {
                        newOffsets[count] = ((IComparisonRun) newRunIterator.next()).getText().length();
                        if (count > 0) {
                            newOffsets[count] += newOffsets[count - 1];
                        }
                        count++;
                    }
                } finally {
                    if (Operators.is(newRunIterator, IDisposable.class)) {
                        ((IDisposable) newRunIterator).dispose();
                    }
                }
                ItemList<DiffSegment> diffResult = new ItemList<DiffSegment>();
                if (settings.getComparisonDepth() == 0) {
                    AlignedWordDiffer differ = new AlignedWordDiffer();
                    diffResult = differ.diff(oldText, newText, settings.getSplitPattern());
                } else {
                    WordDiffer differ = new WordDiffer();
                    diffResult = differ.diff(oldText, newText, settings.getSplitPattern());
                }

                ItemList<IComparisonNode> resultRuns = createRuns(diffResult, oldOffsets, newOffsets, (IComparisonRun[]) oldRunList.toArray(new IComparisonRun[oldRunList.size()]), (IComparisonRun[]) newRunList.toArray(new IComparisonRun[newRunList.size()]), currentChange);
                ItemList<IComparisonNode> newNodes = new ItemList<IComparisonNode>();
                // Rebuilds the new section without the collected part. The special node and the
                // markup or field nodes are kept, and every node between a special node and the
                // next markup or field node is left out, whether it is a run or not.
                depth = 0;
                Iterator sectionIterator = newList.get_Item(number).nodes.getEnumerator();
                try {
                    while (sectionIterator.hasNext()) {
                        IComparisonNode node = (IComparisonNode) sectionIterator.next();
                        if (Operators.is(node, IComparisonMarkupNode.class)) {
                            depth = 0;
                        }
                        if (Operators.is(node, IComparisonField.class)) {
                            depth = 0;
                        }
                        if (depth == 0) {
                            newNodes.addItem(node);
                        }
                        if (Operators.is(node, IComparisonSpecialNode.class)) {
                            depth = 1;
                        }
                    }
                } finally {
                    if (Operators.is(sectionIterator, IDisposable.class)) {
                        ((IDisposable) sectionIterator).dispose();
                    }
                }
                // The diffed runs go just before the section's last node, which is the closing
                // markup node when a markup node closed the section.
                newNodes.insertRange(newNodes.size() - 1, resultRuns);
                // Matched sections are typed 0 and placed by their position in the new text.
                result.addItem(new NodeSequence(newList.get_Item(number).position, 0, newNodes));
            } else {
                if (oldList.get_Item(number) != null) {
                    result.addItem(new NodeSequence(oldList.get_Item(number).position, 3, oldList.get_Item(number).nodes));
                }
                if (newList.get_Item(number) != null) {
                    result.addItem(new NodeSequence(newList.get_Item(number).position, 2, newList.get_Item(number).nodes));
                }
            }
        }
        return result;
    }

    // Inserts each section, starting from the last one, after the run where its text position is reached
    private void mergeSections(ItemList<IComparisonNode> resultRuns, ItemList<NodeSequence> sections) {
        int oldPlainLength = 0;
        int newPlainLength = 0;
        sectionLoop:
        while (sections.size() > 0) {
            // number becomes the insertion index and textLength the text counted so far. Both
            // restart for each section, because earlier insertions have changed the list.
            int number = 0;
            int textLength = 0;
            // A section at position 0 or below goes to the very front.
            if (textLength >= sections.get_Item(sections.size() - 1).position) {
                // An unpaired section has all its nodes given the section's type, so a deleted or
                // inserted field is marked as a whole. Matched sections (type 0) keep the types
                // their runs got from createRuns.
                if (sections.get_Item(sections.size() - 1).type == 3 || sections.get_Item(sections.size() - 1).type == 2) {
                    Iterator iterator = sections.get_Item(sections.size() - 1).nodes.getEnumerator();
                    try {
                        while (iterator.hasNext()) {
                            ((IComparisonNode) iterator.next()).setType(sections.get_Item(sections.size() - 1).type);
                        }
                    } finally {
                        if (Operators.is(iterator, IDisposable.class)) {
                            ((IDisposable) iterator).dispose();
                        }
                    }
                }
                resultRuns.insertRange(number, sections.get_Item(sections.size() - 1).nodes);
                sections.removeAt(sections.size() - 1);
                continue;
            }
            // Counts run text up to the section's position in the text it came from: deleted and
            // unchanged runs, which spell the old text, for a deleted section, or inserted and
            // unchanged runs, which spell the new text, for any other. Example: runs "Hello "(0),
            // "big "(3), "world"(0) with a deleted section at 10 count 6, then 10, and insert at
            // index 2; an inserted section at 6 stops after "Hello " and goes in at index 1.
            Iterator iterator = resultRuns.getEnumerator();
            try {
                do {
                    if (!iterator.hasNext()) {
                        continue sectionLoop;
                    }
                    IComparisonNode run = (IComparisonNode) iterator.next();
                    if (sections.get_Item(sections.size() - 1).type == 3) {
                        if (run.getType() == 3 && Operators.is(run, IComparisonRun.class)) {
                            textLength += Operators.as(run, IComparisonRun.class).getText().length();
                        }
                    } else if (run.getType() == 2 && Operators.is(run, IComparisonRun.class)) {
                        textLength += Operators.as(run, IComparisonRun.class).getText().length();
                    }
                    if (run.getType() == 0 && Operators.is(run, IComparisonRun.class)) {
                        textLength += Operators.as(run, IComparisonRun.class).getText().length();
                    }
                    number++;
                } while (textLength < sections.get_Item(sections.size() - 1).position);
                if (sections.get_Item(sections.size() - 1).type == 3 || sections.get_Item(sections.size() - 1).type == 2) {
                    Iterator nodeIterator = sections.get_Item(sections.size() - 1).nodes.getEnumerator();
                    try {
                        while (nodeIterator.hasNext()) {
                            ((IComparisonNode) nodeIterator.next()).setType(sections.get_Item(sections.size() - 1).type);
                        }
                    } finally {
                        if (Operators.is(nodeIterator, IDisposable.class)) {
                            ((IDisposable) nodeIterator).dispose();
                        }
                    }
                }
                // number is one past the run at which the count reached the section's position, so
                // the section's nodes follow that run.
                resultRuns.insertRange(number, sections.get_Item(sections.size() - 1).nodes);
                sections.removeAt(sections.size() - 1);
            } finally {
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }
}

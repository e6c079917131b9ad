/*
 * Compares two list-item paragraphs by cutting each into groups of child nodes, aligning the
 * groups and diffing matched groups, yielding a flat list of child nodes with change types set.
 * splitParagraphByMarkers forms the groups, alignParagraphRuns pairs them with nulls for gaps, and
 * compareParagraphs walks the pairs. Matched groups with equal labels have their text runs
 * gathered into run lists and text buffers, which flushTextDiff diffs, maps back onto runs and
 * splices into the result before clearing. Groups with differing labels or no partner are copied
 * as whole inserted or deleted runs. The new paragraph's change type is set from the collected
 * result.
 */
package com.belvovio.comparison.words.align;

import com.belvovio.comparison.common.LineDiffer;
import com.belvovio.comparison.common.RegexTokenDiffer;
import com.belvovio.comparison.internal.core.shared.css.NameLookup;
import com.belvovio.comparison.internal.core.shared.css.NameTable;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.words.Labeled;
import com.belvovio.comparison.words.api.nodes.AbstractChangeNode;
import com.belvovio.comparison.words.api.nodes.ChangeNode;
import com.belvovio.comparison.words.api.nodes.LabeledNode;
import com.belvovio.comparison.words.api.nodes.ListItem;
import com.belvovio.comparison.words.api.nodes.TextRun;
import com.belvovio.comparison.words.model.HyperlinkRun;
import com.belvovio.comparison.words.model.NamedElement;
import com.belvovio.comparison.words.model.NamedNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ParagraphComparer {

    /**
     * Returns the merged children for the pair and, as a side effect, sets the new paragraph's
     * change type and normalises NONE change types on the visited nodes. The run lists and text
     * buffers are reused across groups; each diff step replaces them with empty ones, so every
     * group is diffed on its own.
     */
    List<ChangeNode> compareParagraphs(ListItem oldParagraph, ListItem newParagraph, CompareOptions options)
    {
        List<TextRun> oldRuns = new ArrayList<>();
        List<TextRun> newRuns = new ArrayList<>();
        StringBuilder oldText = new StringBuilder();
        StringBuilder newText = new StringBuilder();

        List<ChangeNode> result = new ArrayList<>();

        // Split both paragraphs into groups of children and align the groups.
        List<List<ChangeNode>> oldGroups = new ArrayList<>();
        List<List<ChangeNode>> newGroups = new ArrayList<>();
        splitParagraphByMarkers((AbstractChangeNode) oldParagraph, oldGroups);
        splitParagraphByMarkers((AbstractChangeNode) newParagraph, newGroups);
        // Rewrites both group lists in place, so afterwards index i pairs old and new groups and a
        // null entry marks a group with no partner.
        alignParagraphRuns(oldGroups, newGroups, options);

        int i;
        // The loop bound comes from the new side only, so it relies on the aligner returning both
        // sides with equal length.
        int count = newGroups.size();
        for (i = 0; i < count; i++)
        {
            if (oldGroups.get(i) != null && newGroups.get(i) != null)
            {
                // Groups with different labels are processed separately.
                String oldComment = ((Labeled)oldGroups.get(i).get(0)).getLabel();
                String newComment = ((Labeled)newGroups.get(i).get(0)).getLabel();
                // The first node of each group is cast to Labeled, so every group must begin with
                // a node that carries a label.
                if (oldComment.equals(newComment))
                {
                    // This path runs only when either paragraph splits into more than one group; a
                    // single group with this label takes the general branch below.
                    if (NameTable.getName(88).equals(newComment)
                            && (newGroups.size() > 1 || oldGroups.size() > 1))
                    {
                        // Diff the collected text, keep the first three nodes of the new group,
                        // then compare the remaining group contents recursively.
                        collectTextRuns(oldGroups.get(i), oldRuns, oldText);
                        collectTextRuns(newGroups.get(i), newRuns, newText);
                        // Requires the new group to hold at least three nodes; fewer throws
                        // IndexOutOfBoundsException.
                        for (int k = 0; k < 3; k++)
                            result.add(newGroups.get(i).get(k));

                        // Single-element arrays act as out-parameters so flushTextDiff can hand
                        // back fresh empty lists and buffers, which are copied into the locals
                        // below.
                        List<TextRun>[] oldRunsRef = new List[]{oldRuns};
                        List<TextRun>[] newRunsRef = new List[]{newRuns};
                        StringBuilder[] oldTextRef = new StringBuilder[]{oldText};
                        StringBuilder[] newTextRef = new StringBuilder[]{newText};
                        flushTextDiff(result, options, oldRunsRef, newRunsRef, oldTextRef, newTextRef);
                        oldRuns = oldRunsRef[0];
                        newRuns = newRunsRef[0];
                        oldText = oldTextRef[0];
                        newText = newTextRef[0];

                        // The old group loses its first and last node and the new group its first
                        // node; the new group's last node is held as fieldEnd so it can be
                        // appended after the recursive result.
                        oldGroups.get(i).remove(0);
                        oldGroups.get(i).remove(oldGroups.get(i).size() - 1);
                        newGroups.get(i).remove(0);

                        ChangeNode fieldEnd = newGroups.get(i).get(newGroups.get(i).size() - 1);
                        newGroups.get(i).remove(newGroups.get(i).size() - 1);
                        // The trimmed groups are wrapped in throwaway HyperlinkRun nodes so the
                        // same comparison can recurse on them; the change type set on the wrappers
                        // is not kept.
                        List<ChangeNode> diffChildren = compareParagraphs(
                                new HyperlinkRun(0, ChangeType.NONE, oldGroups.get(i)), 
                                new HyperlinkRun(0, ChangeType.NONE, newGroups.get(i)), 
                                options);
                        result.addAll(diffChildren);
                        result.add(fieldEnd);
                    }
                    else
                    {
                        // Collects the text runs that appendRunsWithState skips, so the diff
                        // output replaces those runs instead of repeating them.
                        collectTextRunsForGroup(oldGroups.get(i), oldRuns, oldText);
                        collectTextRunsForGroup(newGroups.get(i), newRuns, newText);
                        // Both tags are the shared label, so this takes the equal-tag path that
                        // copies the non-text parts of the old group.
                        appendRunsWithState(result, oldGroups.get(i), oldComment, newComment);

                        List<TextRun>[] oldRunsRef = new List[]{oldRuns};
                        List<TextRun>[] newRunsRef = new List[]{newRuns};
                        StringBuilder[] oldTextRef = new StringBuilder[]{oldText};
                        StringBuilder[] newTextRef = new StringBuilder[]{newText};
                        flushTextDiff(result, options, oldRunsRef, newRunsRef, oldTextRef, newTextRef);
                        oldRuns = oldRunsRef[0];
                        newRuns = newRunsRef[0];
                        oldText = oldTextRef[0];
                        newText = newTextRef[0];
                    }
                }
                else
                {
                    // Labels differ: add the new group's runs, then the old group's runs.
                    appendRunsWithState(result, newGroups.get(i), null, newComment);
                    // The old tag is non-null here, so the old group's runs become DELETED, while
                    // the new group's runs above, with a null old tag, become INSERTED.
                    appendRunsWithState(result, oldGroups.get(i), oldComment, newComment);
                }
            }
            else
            {
                // Expects exactly one side to be null; if both are null, iterating the new group
                // throws NullPointerException.
                addUnmatchedParagraph(result, oldGroups, newGroups, i);
            }
        }

        // The new paragraph is modified if any of the resulting children changed.
        newParagraph.setChangeType(determineChangeType(result, ChangeType.NOT_MODIFIED));
        // For example, a result of NOT_MODIFIED, INSERTED and NOT_MODIFIED children marks the
        // paragraph MODIFIED; an empty result leaves it NOT_MODIFIED.
        return result;
    }

    /**
     * Returns MODIFIED if any child has a change type other than NOT_MODIFIED, otherwise the
     * passed default.
     */
    private ChangeType determineChangeType(List<ChangeNode> result, ChangeType paragraphChangeType)
    {
        for (ChangeNode child : result)
        {
            if (child.getChangeType() != ChangeType.NOT_MODIFIED) {
                paragraphChangeType = ChangeType.MODIFIED;
            }
        }
        return paragraphChangeType;
    }

    /**
     * Each group is wrapped in a HyperlinkRun so the aligner can treat it as one node; element 0
     * of the aligner's result is read as the old side and element 1 as the new side.
     */
    private static void alignParagraphRuns(List<List<ChangeNode>> oldGroups, List<List<ChangeNode>> newGroups, CompareOptions options)
    {
        List<HyperlinkRun> wrappedFirst = new ArrayList<HyperlinkRun>();
        List<HyperlinkRun> wrappedSecond = new ArrayList<HyperlinkRun>();
        for (List<ChangeNode> grp : oldGroups)
        {
            wrappedFirst.add(new HyperlinkRun(0, ChangeType.NONE, grp));
        }
        for (List<ChangeNode> grp : newGroups)
        {
            wrappedSecond.add(new HyperlinkRun(0, ChangeType.NONE, grp));
        }

        List align_result = new Aligner().align(wrappedFirst, wrappedSecond, options, null, null);

        // The caller's lists are cleared and refilled, which is how the aligned order reaches
        // compareParagraphs.
        oldGroups.clear();
        newGroups.clear();
        for (HyperlinkRun node : (List<HyperlinkRun>) align_result.get(0))
        {
            if (node == null)
            {
                oldGroups.add(null);
            }
            else
            {
                oldGroups.add(node.getChildren());
            }
        }
        for (HyperlinkRun node : (List<HyperlinkRun>) align_result.get(1))
        {
            if (node == null)
            {
                newGroups.add(null);
            }
            else
            {
                newGroups.add(node.getChildren());
            }
        }
    }

    // Handles a group that exists in only one of the two paragraphs.
    private static void addUnmatchedParagraph(
            List<ChangeNode> result,
            List<List<ChangeNode>> oldGroups,
            List<List<ChangeNode>> newGroups,
            int i)
    {
        // With a null old side the new group's runs are appended with a null old tag and end up
        // INSERTED; with a null new side the old group's runs get a non-null old tag and end up
        // DELETED.
        if (oldGroups.get(i) == null)
        {
            if (oldGroups.get(i) instanceof LabeledNode)
            {
                appendRunsWithState(result, newGroups.get(i), null, 
                                    ((LabeledNode) newGroups.get(i).get(0)).getLabel());
            }
            else
            {
                appendRunsWithState(result, newGroups.get(i), null, "add");
            }
        }
        else
        {
            if (newGroups.get(i) instanceof LabeledNode)
            {
                appendRunsWithState(result, oldGroups.get(i), 
                                    ((LabeledNode) oldGroups.get(i).get(0)).getLabel(), null);
            }
            else
            {
                appendRunsWithState(result, oldGroups.get(i), "add", null);
            }
        }
    }

    /**
     * Diffs the accumulated old and new text, maps the diff back onto the runs and splices the
     * mapped nodes into the result. The result must not be empty, since its last node is
     * inspected.
     */
    private static void flushTextDiff(List<ChangeNode> result, CompareOptions options,
                                      List<TextRun>[] oldRuns, List<TextRun>[] newRuns,
                                      StringBuilder[] oldText, StringBuilder[] newText)
    {
        // Running totals of run lengths let ParagraphDiff find which run a diff offset falls in.
        int[] cumulativeLengthA = computeCumulativeLengths(oldRuns[0]);
        int[] cumulativeLengthB = computeCumulativeLengths(newRuns[0]);
        // LOW detail level diffs by regex tokens, every other level by LineDiffer.
        List diffResult = options.getDetalisationLevel() == 
              DetalisationLevel.LOW
              ? new RegexTokenDiffer().compare(oldText[0].toString(), newText[0].toString(), options)
              : new LineDiffer().compare(oldText[0].toString(), newText[0].toString(), options);
        List<ChangeNode> mappedChanges = new ParagraphDiff().mapChanges(diffResult, cumulativeLengthA, 
              cumulativeLengthB, oldRuns[0].toArray(new TextRun[0]), 
              newRuns[0].toArray(new TextRun[0]));
        // If the last result node has this kind, the mapped changes go just before it. For
        // example, with result [a, b, c] and c matching, they are inserted at index 2, keeping c
        // last.
        boolean last = NameLookup.getName(24).equals(
               result.get(result.size() - 1).getNodeKind()); 
        int shift = last ? 1 : 0;
        result.addAll(result.size() - shift, mappedChanges);

        // Reset the lists and continue working on them.
        oldRuns[0] = new ArrayList<>();
        // Fresh objects replace the buffers so the caller's next group starts empty and earlier
        // mapped runs keep their own lists.
        newRuns[0] = new ArrayList<>();
        oldText[0] = new StringBuilder();
        newText[0] = new StringBuilder();
    }

    /**
     * Equal tags copy runs unchanged except for skipped text stretches; unequal tags copy every
     * run and mark it INSERTED when the old tag is null, otherwise DELETED.
     */
    private static void appendRunsWithState(
            List<ChangeNode> output, List<ChangeNode> runs,
            String oldTag, String newTag)
    {
        boolean skip = false;
        if (Objects.equals(oldTag, newTag))
        {
            if (!NameTable.getName(49).equals(newTag))
            {
                for (ChangeNode run : runs)
                {
                    skip = appendInsertedRun(output, skip, run);
                }
            }
            else
            {
                // Skip runs between a run ending with "(" and a run ending with ")".
                for (ChangeNode run : runs)
                {
                    skip = appendParenRun(output, skip, run);
                }
            }
        }
        else
        {
            for (ChangeNode run : runs)
            {
                appendMarkedRun(output, oldTag, run);
            }
        }
    }

    /**
     * Skipping starts after a TextRecordData node, which itself is added, and stops at the next
     * ClosingNode or LabeledNode, which is added too. The skipped stretch matches the runs
     * collectRunIfActive gathers for the diff.
     */
    private static boolean appendInsertedRun(List<ChangeNode> output, boolean skip, ChangeNode run)
    {
        if (run instanceof com.belvovio.comparison.words.model.nodes.ClosingNode)
        {
            skip = false;
        }
        if (run instanceof LabeledNode)
        {
            skip = false;
        }
        if (!skip)
        {
            output.add(run);
        }
        if (run instanceof com.belvovio.comparison.words.model.nodes.TextRecordData)
        {
            skip = true;
        }

        // NONE is normalised to NOT_MODIFIED on every run, skipped or not.
        if (run.getChangeType() == ChangeType.NONE)
        {
            run.setChangeType(ChangeType.NOT_MODIFIED);
        }
        return skip;
    }

    /**
     * Only NONE and NOT_MODIFIED runs are remarked; a run already INSERTED, DELETED or otherwise
     * keeps its type.
     */
    private static void appendMarkedRun(List<ChangeNode> output, String oldTag, ChangeNode run)
    {
        output.add(run);

        if (oldTag == null)
        {
            // Mark as inserted.
            if (run.getChangeType() == ChangeType.NONE ||
                run.getChangeType() == ChangeType.NOT_MODIFIED)
            {
                run.setChangeType(ChangeType.INSERTED);
            }
        }
        else
        {
            // Mark as deleted.
            if (run.getChangeType() == ChangeType.NONE ||
                run.getChangeType() == ChangeType.NOT_MODIFIED)
            {
                run.setChangeType(ChangeType.DELETED);
            }
        }
    }

    /**
     * A run ending with ")" clears skip before the add check, so it is output; a run ending with
     * "(" is output and then turns skipping on.
     */
    private static boolean appendParenRun(List<ChangeNode> output, boolean skip, ChangeNode run)
    {
        if (run instanceof com.belvovio.comparison.words.model.nodes.ClosingNode)
        {
            skip = false;
        }
        if (run instanceof LabeledNode)
        {
            skip = false;
        }
        if (run.getText().endsWith(")"))
        {
            skip = false;
        }
        if (!skip)
        {
            output.add(run);
        }
        if (run.getText().endsWith("("))
        {
            skip = true;
        }
        if (run.getChangeType() == ChangeType.NONE)
        {
            run.setChangeType(ChangeType.NOT_MODIFIED);
        }
        return skip;
    }

    /**
     * Nodes outside labeled spans form plain groups of their own. For example, [t1, L(a), t2,
     * C(a), t3], where C(a) closes label a, gives [[t1], [L, t2, C], [t3]].
     */
    private static void splitParagraphByMarkers(AbstractChangeNode paragraph, List<List<ChangeNode>> groups)
    {
        // Split the children into groups: a group starts at a labeled node and ends at
        // the end marker with the same label (or at a start marker for label 13).
        boolean include = true;
        // include is true while no labeled group is open; a LabeledNode met while a group is open
        // is just added to it.
        String groupType = "";
        List<ChangeNode> current = new ArrayList<>();
        Iterator<ChangeNode> children = paragraph.getChildren().iterator();
        while (children.hasNext())
        {
            ChangeNode node = children.next();
            if (node instanceof LabeledNode)
            {
                if (include)
                {
                    if (!current.isEmpty())
                    {
                        groups.add(current);
                    }
                    current = new ArrayList<>();
                    include = false;
                    // The label is kept after the group closes and is only replaced by the next
                    // group's opening LabeledNode.
                    groupType = ((NamedNode) node).getLabel();
                }
            }
            current.add(node);

            // For label 13 the group ends at the first TextRecordData node, which stays in the
            // group.
            if (NameTable.getName(13).equals(groupType) &&
                 node instanceof com.belvovio.comparison.words.model.nodes.TextRecordData)
            {
                groups.add(current);
                current = new ArrayList<>();
                include = true;
            }

            // A ClosingNode ends the group only when its item name equals the open group's label,
            // and it stays in that group.
            if (node instanceof com.belvovio.comparison.words.model.nodes.ClosingNode && 
                    (((com.belvovio.comparison.words.model.nodes.ClosingNode) node).getItemName()).equals(groupType) )
            {
                include = true;
                groups.add(current);
                current = new ArrayList<>();
            }
            if (node.getChangeType() == ChangeType.NONE)
            {
                node.setChangeType(ChangeType.NOT_MODIFIED);
            }
        }
        // Leftover nodes after the last marker, or an unclosed group, are kept as a final group.
        if (!current.isEmpty())
        {
            groups.add(current);
        }
    }

    // Compute an array where each item is the sum of the current and all previous lengths.
    private static int[] computeCumulativeLengths(List<TextRun> runs)
    {
        // For run lengths 3, 5 and 2 this yields [3, 8, 10]; an empty list yields an empty array.
        int[] result = new int[runs.size()];
        int i = 0;
        for (TextRun run : runs)
        {
            result[i] = run.getText().length();
            if (i > 0)
            {
                result[i] += result[i - 1];
            }

            ++i;
        }

        return result;
    }

    /**
     * Gathers text runs after a ClosingNode or after a TextRecordData with item name 88, stopping
     * at the next LabeledNode. The TextRecordData check follows the add, so that record is not
     * gathered.
     */
    private static void collectTextRuns(List<ChangeNode> group, List<TextRun> runs, StringBuilder text)
    {
        boolean valid = false;
        for (ChangeNode child : group)
        {
            if (child instanceof com.belvovio.comparison.words.model.nodes.ClosingNode)
            {
                valid = true;
            }
            if (child instanceof LabeledNode)
            {
                valid = false;
            }
            if (valid && child instanceof TextRun)
            {
                runs.add((TextRun) child);
                text.append(child.getText());
            }
            if (child instanceof com.belvovio.comparison.words.model.nodes.TextRecordData && 
                NameTable.getName(88).equals(((NamedElement) child).getItemName()))
            {
                valid = true;
            }
        }
    }

    /**
     * Chooses the collection rule by the group's label: label 49 uses the "eq" and ")" text
     * markers, any other label uses TextRecordData and closing markers.
     */
    private static void collectTextRunsForGroup(List<ChangeNode> group, List<TextRun> runs, 
                                                StringBuilder text)
    {
        boolean valid = false;
        if (!NameTable.getName(49).equals(((Labeled) group.get(0)).getLabel()))
        {
            for (ChangeNode child : group)
            {
                valid = collectRunIfActive(runs, text, valid, child);
            }
        }
        else
        {
            // Collect runs after a run containing "eq" up to a run ending with ")".
            for (ChangeNode child : group)
            {
                valid = collectRunIfEqActive(runs, text, valid, child);
            }
        }
    }

    /**
     * Runs after a TextRecordData are collected until a ClosingNode or LabeledNode. For example,
     * [L, r1, T, r2, r3, C] collects r2 and r3 and appends their text.
     */
    private static boolean collectRunIfActive(List<TextRun> runs, StringBuilder text, boolean valid, ChangeNode child)
    {
        if (child instanceof com.belvovio.comparison.words.model.nodes.ClosingNode)
        {
            valid = false;
        }
        if (child instanceof LabeledNode)
        {
            valid = false;
        }
        if (valid && child instanceof TextRun)
        {
            runs.add((TextRun) child);
            text.append(child.getText());
        }
        // Set after the add check, so the TextRecordData itself is never collected.
        if (child instanceof com.belvovio.comparison.words.model.nodes.TextRecordData)
        {
            valid = true;
        }
        return valid;
    }

    /**
     * For example, runs "x eq(", "a" and "b)" collect only "a": the "eq" run turns collection on
     * after its own check, and the ")" run turns it off before its own.
     */
    private static boolean collectRunIfEqActive(List<TextRun> runs, StringBuilder text, boolean valid, ChangeNode child)
    {
        if (child instanceof com.belvovio.comparison.words.model.nodes.ClosingNode)
        {
            valid = false;
        }
        if (child instanceof LabeledNode)
        {
            valid = false;
        }
        if (child.getText().endsWith(")"))
        {
            valid = false;
        }
        if (valid && child instanceof TextRun)
        {
            runs.add((TextRun) child);
            text.append(child.getText());
        }
        if (child.getText().contains("eq"))
        {
            valid = true;
        }
        return valid;
    }
}

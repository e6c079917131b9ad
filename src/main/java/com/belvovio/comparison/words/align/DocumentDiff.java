/*
 * Compares two paragraphs by sorting each one's non-text nodes into per-kind lists and diffing
 * every kind pair on its own with NodeListComparer. It diffs the text runs separately, through
 * ParagraphDiff when both sides have runs, or by marking the plain nodes as wholly deleted or
 * inserted when either side has none. It then splices each kind's results back into the run
 * results. classifyNodes stores in each collected node's level how many top-level run characters
 * precede it, and insertLinks later walks the run results counting text length until that offset
 * is reached. The options field must be set by compare before classifyNodes reads it.
 */
package com.belvovio.comparison.words.align;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.internal.css.H;
import com.belvovio.comparison.internal.css.I;
import com.belvovio.comparison.internal.css.FieldTypeConverter;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.WordCompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.words.model.RowItem;
import com.belvovio.comparison.words.api.NodeFactory;
import com.belvovio.comparison.words.api.nodes.AbstractChangeNode;
import com.belvovio.comparison.words.api.nodes.BinaryNode;
import com.belvovio.comparison.words.api.nodes.Bullet;
import com.belvovio.comparison.words.api.nodes.ChangeNode;
import com.belvovio.comparison.words.model.nodes.ClosingNode;
import com.belvovio.comparison.words.model.nodes.FootnoteNode;
import com.belvovio.comparison.words.api.nodes.Hyperlink;
import com.belvovio.comparison.words.api.nodes.LabeledNode;
import com.belvovio.comparison.words.api.nodes.ListItem;
import com.belvovio.comparison.words.api.nodes.Numbering;
import com.belvovio.comparison.words.api.nodes.Paragraph;
import com.belvovio.comparison.words.api.nodes.TextBlockHolder;
import com.belvovio.comparison.words.api.nodes.TextHolder;
import com.belvovio.comparison.words.api.nodes.TextRun;
import com.belvovio.comparison.words.api.nodes.TitledNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DocumentDiff {

    private CompareOptions options = null;

    public final List<ChangeNode> compare(Paragraph s, Paragraph t, CompareOptions options, NodeFactory factory) {

        // This is stored before classifyNodes runs, because that method depends on the field.
        this.options = options;

        // A non-null result is returned at once, so none of the per-kind lists below are built for
        // such a pair.
        final List<ChangeNode> singleBreakComparisonResult = compareSingleBreaks(s, t);

        if (singleBreakComparisonResult != null) {
            return singleBreakComparisonResult;
        }

        // There is one source/target pair of lists per node kind. Each pair is diffed separately,
        // so nodes of different kinds are never matched against one another.
        List<ListItem> firstHyperLinks = new ArrayList<ListItem>();
        List<ListItem> secondHyperLinks = new ArrayList<ListItem>();

        List<ChangeNode> firstGroupShapes = new ArrayList<ChangeNode>();
        List<ChangeNode> secondGroupShapes = new ArrayList<ChangeNode>();
        
        List<ChangeNode> firstShapes = new ArrayList<ChangeNode>();
        List<ChangeNode> secondShapes = new ArrayList<ChangeNode>();

        List<TextBlockHolder> firstMaths = new ArrayList<TextBlockHolder>();
        List<TextBlockHolder> secondMaths = new ArrayList<TextBlockHolder>();

        List<FootnoteNode> firstFootnotes = new ArrayList<FootnoteNode>();
        List<FootnoteNode> secondFootnotes = new ArrayList<FootnoteNode>();

        List<Hyperlink> sComments = new ArrayList<Hyperlink>();
        List<Hyperlink> tComments = new ArrayList<Hyperlink>();
        
        List<ChangeNode> firstStartCRs = new ArrayList<ChangeNode>();
        List<ChangeNode> secondStartCRs = new ArrayList<ChangeNode>();

        List<ChangeNode> firstEndCRs = new ArrayList<ChangeNode>();
        List<ChangeNode> secondEndCRs = new ArrayList<ChangeNode>();

        List<ChangeNode> firstStartBookmarks = new ArrayList<ChangeNode>();
        List<ChangeNode> secondStartBookmarks = new ArrayList<ChangeNode>();

        List<ChangeNode> firstEndBookmarks = new ArrayList<ChangeNode>();
        List<ChangeNode> secondEndBookmarks = new ArrayList<ChangeNode>();

        List<TitledNode> firstStructuredDocumentTags = new ArrayList<TitledNode>();

        List<TitledNode> secondStructuredDocumentTags = new ArrayList<TitledNode>();

        // Besides filling the lists, both calls overwrite each collected node's level with its
        // text offset, which insertLinks depends on later.
        classifyNodes(s, firstHyperLinks,
                firstGroupShapes,
                firstShapes,
                firstMaths, firstFootnotes, sComments, firstStartCRs, firstEndCRs, firstStartBookmarks, firstEndBookmarks, firstStructuredDocumentTags);
        classifyNodes(t, secondHyperLinks,
                secondGroupShapes,
                secondShapes,
                secondMaths, secondFootnotes, tComments, secondStartCRs, secondEndCRs, secondStartBookmarks, secondEndBookmarks, secondStructuredDocumentTags);

        NodeListComparer engine = new NodeListComparer();

        ComparisonLogger.trace("Comparing hyperLinks...");
        final List<ChangeNode> hyperLinkCompareResults = engine.compare(new ArrayList<ChangeNode>(firstHyperLinks), new ArrayList<ChangeNode>(secondHyperLinks), options, factory);
        ComparisonLogger.trace("\tDone, hyperLinks count: {}", hyperLinkCompareResults.size());

        ComparisonLogger.trace("Comparing groupShapes...");
        final List<ChangeNode> groupShapeCompareResults = engine.compare(firstGroupShapes, secondGroupShapes, options, factory);
        ComparisonLogger.trace("\tDone, groupShapes count: {}", groupShapeCompareResults.size());

        ComparisonLogger.trace("Comparing shapes...");
        final List<ChangeNode> shapeCompareResults = engine.compare(firstShapes, secondShapes, options, factory);
        ComparisonLogger.trace("\tDone, shapes count: {}", shapeCompareResults.size());

        ComparisonLogger.trace("Comparing maths...");
        final List<ChangeNode> mathCompareResults = engine.compare(new ArrayList<ChangeNode>(firstMaths), new ArrayList<ChangeNode>(secondMaths), options, factory);
        ComparisonLogger.trace("\tDone, maths count: {}", mathCompareResults.size());

        ComparisonLogger.trace("Comparing comments...");
        final List<ChangeNode> commentCompareResults = engine.compare(new ArrayList<ChangeNode>(sComments), new ArrayList<ChangeNode>(tComments), options, factory);
        ComparisonLogger.trace("\tDone, comments count: {}", commentCompareResults.size());

        ComparisonLogger.trace("Comparing commentsRangeStart...");
        final List<ChangeNode> startCRCompareResults = engine.compare(firstStartCRs, secondStartCRs, options, factory);
        ComparisonLogger.trace("\tDone, commentsRangeStart count: {}", startCRCompareResults.size());

        ComparisonLogger.trace("Comparing commentsRangeEnd...");
        final List<ChangeNode> endCRCompareResults = engine.compare(firstEndCRs, secondEndCRs, options, factory);
        ComparisonLogger.trace("\tDone, commentsRangeEnd count: {}", endCRCompareResults.size());

        ComparisonLogger.trace("Comparing bookmarksStart...");
        final List<ChangeNode> startBookmarkCompareResults = engine.compare(firstStartBookmarks, secondStartBookmarks, options, factory);
        ComparisonLogger.trace("\tDone, bookmarksStart count: {}", startBookmarkCompareResults.size());

        ComparisonLogger.trace("Comparing bookmarksEnd...");
        final List<ChangeNode> endBookmarkCompareResults = engine.compare(firstEndBookmarks, secondEndBookmarks, options, factory);
        ComparisonLogger.trace("\tDone, bookmarksEnd count: {}", endBookmarkCompareResults.size());

        ComparisonLogger.trace("Comparing footnotes...");
        final List<ChangeNode> footnotesCompareResults = engine.compare(new ArrayList<ChangeNode>(firstFootnotes), new ArrayList<ChangeNode>(secondFootnotes), options, factory);
        ComparisonLogger.trace("\tDone, footnotes count: {}", footnotesCompareResults.size());

        ComparisonLogger.trace("Comparing structuredDocumentTags...");
        final List<ChangeNode> structuredDocumentTagsCompareResults = engine.compare(new ArrayList<ChangeNode>(firstStructuredDocumentTags), new ArrayList<ChangeNode>(secondStructuredDocumentTags), options, factory);
        ComparisonLogger.trace("\tDone, structuredDocumentTags count: {}", structuredDocumentTagsCompareResults.size());

        // Comment results that are RowItems receive both comment-range result lists. This must
        // happen before insertLinks, which removes every element from those lists as it places
        // them.
        for (final ChangeNode n : commentCompareResults) {
            if (n instanceof RowItem) {
                ((RowItem) n).linkMarkers(startCRCompareResults, endCRCompareResults);
            }
        }

        List<ChangeNode> runsCompareResults = new ArrayList<ChangeNode>();
        // Runs are diffed only when both sides have at least one run. Otherwise each side's plain
        // nodes are taken as they stand, with no matching between them.
        if (s.getRuns().length > 0 && t.getRuns().length > 0) {
            ParagraphDiff paragraphDiff = new ParagraphDiff();
            ComparisonLogger.trace("Start comparing runs.");
            final List<ChangeNode> diffs = paragraphDiff.compareParagraphs(s.getNextParagraph(),
                    t.getNextParagraph(), options);
            ComparisonLogger.trace("End comparing runs.");
            runsCompareResults.addAll(diffs);
        } else {
            // Deleted nodes from s are added before inserted nodes from t. A side with no runs
            // contributes nothing, because collectChangedNodes checks the run count itself.
            collectChangedNodes(s, runsCompareResults, ChangeType.DELETED);
            collectChangedNodes(t, runsCompareResults, ChangeType.INSERTED);
        }

        // Every call places its nodes into the result built so far. Each placement goes directly
        // after the run that reaches the node's offset, ahead of anything already there, so among
        // nodes sharing an offset those from a later call end up before those from an earlier one.
        // Nodes already inserted are not TextRuns and add no length to the count.
        insertLinks(groupShapeCompareResults, runsCompareResults);
        insertLinks(hyperLinkCompareResults, runsCompareResults);
        insertLinks(footnotesCompareResults, runsCompareResults);
        insertLinks(shapeCompareResults, runsCompareResults);
        insertLinks(mathCompareResults, runsCompareResults);
        insertLinks(commentCompareResults, runsCompareResults);
        insertLinks(structuredDocumentTagsCompareResults, runsCompareResults);
        insertLinks(startCRCompareResults, runsCompareResults);
        insertLinks(endCRCompareResults, runsCompareResults);
        insertLinks(startBookmarkCompareResults, runsCompareResults);
        insertLinks(endBookmarkCompareResults, runsCompareResults);
        
        return runsCompareResults;
    }

    /**
     * Adds every node of source, stamped with changeType, except those of the kinds classifyNodes
     * sends to a separate list that is TextHolder, BinaryNode, TitledNode, TextBlockHolder,
     * Hyperlink, FootnoteNode or ListItem. Nodes of those kinds reach the result only through
     * insertLinks.
     */
    private static void collectChangedNodes(final Paragraph source, final List<ChangeNode> targetNodes, final ChangeType changeType) {
        // A paragraph with no runs adds nothing, even if it holds other nodes.
        if (source.getRuns().length > 0) {
            Iterator<com.belvovio.comparison.words.model.ChangeNode> nodes = source.iterator();
            while (nodes.hasNext()) {
                ChangeNode node = nodes.next();
                if (BoolUtils.allTrue(!(node instanceof TextHolder),
                        !(node instanceof BinaryNode),
                        !(node instanceof TitledNode),
                        !(node instanceof TextBlockHolder),
                        !(node instanceof Hyperlink),
                        !(node instanceof FootnoteNode),
                        !(node instanceof ListItem))) {

                    node.setChangeType(changeType);
                    targetNodes.add(node);
                }
            }
        }
    }

    /**
     * Returns null unless each paragraph holds exactly one node and both carry the label
     * FieldTypeConverter.getName(33). In that case the nodes of t come back as NOT_MODIFIED. The length checks
     * come first, so the LabeledNode casts only see single-node paragraphs.
     */
    private static List<ChangeNode> compareSingleBreaks(Paragraph s, Paragraph t) {
        final ChangeNode[] firstNodes = s.getAllNodes().toArray(new ChangeNode[0]);
        final ChangeNode[] secondNodes = t.getAllNodes().toArray(new ChangeNode[0]);

        if (firstNodes.length == 1 &&
               secondNodes.length == 1 &&
               firstNodes[0] instanceof LabeledNode &&
               secondNodes[0] instanceof LabeledNode &&
               FieldTypeConverter.getName(33).equals(((LabeledNode) firstNodes[0]).getLabel()) &&
               FieldTypeConverter.getName(33).equals(((LabeledNode) secondNodes[0]).getLabel())) {

            final List<ChangeNode> changes = new ArrayList<ChangeNode>();

            Iterator<com.belvovio.comparison.words.model.ChangeNode> nodes = t.iterator();
            while (nodes.hasNext()) {
                final ChangeNode node = nodes.next();
                node.setChangeType(ChangeType.NOT_MODIFIED);
                changes.add(node);
            }

            return changes;
        }

        return null;
    }

    /**
     * Walks target in order. Each node goes to the first matching list in the else-if chain, and
     * its level is set to i, the count of top-level run characters seen so far. Nodes matching no
     * list go through trackTextOffset, which advances i and tracks nesting depth. Since a node's
     * level is set only when it is collected, every collected node's level is its text offset.
     */
    private void classifyNodes(Paragraph target, List<ListItem> hyperLinks,
                               List<ChangeNode> firstGroupShapes,
                               List<ChangeNode> firstShapes,
                               List<TextBlockHolder> firstMaths,
                               List<FootnoteNode> firstFootnotes, List<Hyperlink> comments, List<ChangeNode> startCRs,
                               List<ChangeNode> endCRs, List<ChangeNode> startBookmarks, List<ChangeNode> endBookmarks, List<TitledNode> structuredDocumentTags) {
        int i = 0;
        int level = 0;

        final Iterator<com.belvovio.comparison.words.model.ChangeNode> nodes = target.iterator();

        while (nodes.hasNext()) {
            final AbstractChangeNode obj = nodes.next();

            // This check sits outside the else-if chain, so a TextHolder that is also one of the
            // kinds below goes into two lists.
            if (obj instanceof TextHolder) {
                obj.setLevel(i);
                firstGroupShapes.add(obj);
            }

            if (obj instanceof BinaryNode) {
                obj.setLevel(i);
                firstShapes.add(obj);
            } else if (obj instanceof FootnoteNode) {
                obj.setLevel(i);
                firstFootnotes.add((FootnoteNode) obj);
            } else if (obj instanceof TextBlockHolder) {
                obj.setLevel(i);
                firstMaths.add((TextBlockHolder) obj);
            } else if (obj instanceof Hyperlink) {
                obj.setLevel(i);
                comments.add((Hyperlink) obj);
            } else if (obj instanceof TitledNode) {
                obj.setLevel(i);
                structuredDocumentTags.add((TitledNode) obj);
            } else if (obj instanceof ListItem) {
            	obj.setLevel(i);
                hyperLinks.add((ListItem) obj);
            } else if ((obj instanceof Bullet)) {
                obj.setLevel(i);
                startCRs.add(obj);
            } else if ((obj instanceof Numbering)) {
                obj.setLevel(i);
                endCRs.add(obj);
            } else if (obj != null && obj.getTag() instanceof I && WordCompareOptions.compareBookmarksOf(this.options)) {
                obj.setLevel(i);
                startBookmarks.add(obj);
            } else if (obj != null && obj.getTag() instanceof H && WordCompareOptions.compareBookmarksOf(this.options)) {
                obj.setLevel(i);
                endBookmarks.add(obj);
            } else {
                // Single-element arrays let trackTextOffset update depth and offset in place. The
                // values are copied back so the next node sees them.
                int[] levelHolder = new int[]{level};
                int[] offsetHolder = new int[]{i};

                trackTextOffset(levelHolder, obj, offsetHolder);

                level = levelHolder[0];
                i = offsetHolder[0];
            }
        }
    }
    
    // Adds the length of top-level runs to the text offset; nested labeled nodes are skipped until closed.
    private static void trackTextOffset(int[] level, ChangeNode current, int[] i) {

        // Worked example: TextRun "ab", LabeledNode, TextRun "xyz", ClosingNode, TextRun "c"
        // leaves the offset at 2, 2, 2, 2 and then 3. The depth goes 0, 1, 1, 0, 0. A ClosingNode
        // met at depth 0 changes nothing.
        if (level[0] == 0) {
            if (current instanceof TextRun) {
                i[0] += current.getText().length();
            } else if (current instanceof LabeledNode) {
                level[0]++;
            }
        } else {
            if (current instanceof LabeledNode) {
                level[0]++;
            }
            if (current instanceof ClosingNode) {
                level[0]--;
            }
        }
    }

    // Moves each candidate from the end of the list into the result where the counted text length reaches its level.
    private void insertLinks(List<ChangeNode> linkCandidates, List<ChangeNode> resultBunch) {
        // Each pass takes the last remaining candidate, restarts the count at zero and the insert
        // index at zero, and removes that candidate once it is placed. The loop ends when the
        // candidate list is empty.
        while (!linkCandidates.isEmpty()) {
            int i = 0;
            int n = 0;
            boolean placed = false;
            // A level of zero or less places the candidate at index 0, before every result node.
            if (i >= ((AbstractChangeNode) linkCandidates.get(linkCandidates.size() - 1)).getLevel()) {
                resultBunch.add(n, linkCandidates.get(linkCandidates.size() - 1));
                linkCandidates.remove(linkCandidates.size() - 1);
                continue;
            }

            // Only TextRun lengths are counted. NOT_MODIFIED runs always count, DELETED runs count
            // only for a DELETED candidate, and INSERTED runs count otherwise, so a deleted node
            // is located by source text and any other node by target text. Example: with results
            // "ab" NOT_MODIFIED, "xy" DELETED and "cd" INSERTED, and a candidate of level 3, an
            // inserted candidate counts 2, 2, 4 and lands at index 3, while a deleted one counts
            // 2, 4 and lands at index 2.
            for (final ChangeNode c : resultBunch) {
                int[] delegate = new int[]{i};
                if (linkCandidates.get(linkCandidates.size() - 1).getChangeType() == ChangeType.DELETED) {
                    addDeletedLength(c, delegate);
                } else {
                    addInsertedLength(c, delegate);
                }

                addUnchangedLength(c, delegate);
                i = delegate[0];

                n++;

                if (i < ((AbstractChangeNode) linkCandidates.get(linkCandidates.size() - 1)).getLevel()) {
                    continue;
                }

                resultBunch.add(n, linkCandidates.get(linkCandidates.size() - 1));
                ComparisonLogger.trace("Hyperlink ({}) added as {}.", linkCandidates.get(linkCandidates.size() - 1).getText(),
                        linkCandidates.get(linkCandidates.size() - 1).getChangeType());
                linkCandidates.remove(linkCandidates.size() - 1);
                placed = true;
                break;
            }

            // If the counted length never reaches the candidate's level, the candidate is appended
            // after all result nodes. The remove call both returns it and drops it from the list.
            if (!placed) {
                resultBunch.add(linkCandidates.remove(linkCandidates.size() - 1));
            }
        }
    }

    /**
     * Non-TextRun nodes add no length here, and neither do addInsertedLength and
     * addUnchangedLength below.
     */
    private static void addDeletedLength(final ChangeNode c, int[] i) {
        if (c.getChangeType() == ChangeType.DELETED) {
            if (c instanceof TextRun) {
                i[0] += c.getText().length();
            }
        }
    }

    private static void addInsertedLength(final ChangeNode c, int[] i) {
        if (c.getChangeType() == ChangeType.INSERTED) {
            if (c instanceof TextRun) {
                i[0] += c.getText().length();
            }
        }
    }

    private static void addUnchangedLength(final ChangeNode c, int[] i) {
        if (c.getChangeType() == ChangeType.NOT_MODIFIED) {
            if (c instanceof TextRun) {
                i[0] += c.getText().length();
            }
        }
    }

}

/*
 * Rewrites two compared paragraph nodes so that a change which splits or joins paragraphs ends up
 * on a "\r" break run, not on whole paragraphs or on duplicated text. divide is the entry point.
 * compareRevisions acts only when both nodes are MutableParagraph, and it picks one path from the
 * pair of change types: collapsing breaks in one paragraph, moving second's change onto new breaks
 * in first, pairing inserted and deleted runs, or aligning second's children with first's runs.
 * Each path edits the lists returned by getChildren and sets change types on the nodes themselves.
 * Several helpers reset first or second to NOT_MODIFIED once a break run carries the change. New
 * break runs come from the NodeFactory given to the constructor.
 */
package com.belvovio.comparison.words.align;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.Tokenizer;
import com.belvovio.comparison.common.exceptions.WordSeparationException;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.runtime.platform.system.conversion.ColorConverter;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.words.api.NodeFactory;
import com.belvovio.comparison.words.api.nodes.AbstractChangeNode;
import com.belvovio.comparison.words.api.nodes.ChangeNode;
import com.belvovio.comparison.words.api.nodes.ListItem;
import com.belvovio.comparison.words.api.nodes.MutableParagraph;
import com.belvovio.comparison.words.api.nodes.TextRun;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Reconciles changes around paragraph breaks ("\r" runs) between two compared paragraphs.
 */
public class WordDivision {

    /**
     * Supplies the fresh TextRun that each path sets to "\r" before placing it.
     */
    private final NodeFactory nodeFactory;

    public WordDivision(NodeFactory nodeFactory) {
        this.nodeFactory = nodeFactory;
    }

    /**
     * Any exception from the reconciliation goes to the logger, and callers receive a new
     * WordSeparationException built without arguments, so they see a single exception type.
     */
    public final void divide(AbstractChangeNode first, AbstractChangeNode second) {
        try {
            compareRevisions(first, second);
        } catch (Exception e) {
            ComparisonLogger.error(e, "21d614e912fa - Fatal error in WordDivision");
            throw new WordSeparationException();
        }
    }

    /**
     * Branches are tested in order, so each later branch only sees pairs the earlier ones
     * rejected. For example, first INSERTED with second MODIFIED fails the first four tests and
     * reaches the last one. That branch also needs first to have no children and second to have
     * more children than first has runs.
     */
    private void compareRevisions(AbstractChangeNode first, AbstractChangeNode second) {
        // Second's child list; only the last branch reads it.
        List nodes = second.getChildren();
        // Nothing is changed unless both nodes are MutableParagraph.
        if (BoolUtils.allTrue(second instanceof MutableParagraph, first instanceof MutableParagraph)) {
            if (BoolUtils.allTrue(second.getChangeType() == ChangeType.NOT_MODIFIED, first.getChangeType() == ChangeType.MODIFIED)) {
                collapseBreaks(first);
            } else if (BoolUtils.allTrue(first.getChangeType() == ChangeType.NOT_MODIFIED, second.getChangeType() == ChangeType.MODIFIED)) {
                collapseBreaks(second);
            } else if (BoolUtils.allTrue(first.getChangeType() == ChangeType.MODIFIED, second.getChangeType() != ChangeType.NOT_MODIFIED, second.getChangeType() != first.getChangeType())) {
                // Reached when first is MODIFIED and second carries some other change, such as
                // INSERTED; second's change is then moved onto break runs inside first.
                reconcileModified(first, second);
            } else if (BoolUtils.allTrue(second.getChangeType() == ChangeType.MODIFIED, first.getChangeType() == ChangeType.MODIFIED)) {
                // With both MODIFIED, inserted and deleted runs of first are paired before
                // second's breaks are collapsed.
                resolveInsertDelete(first);
                collapseBreaks(second);
            } else if (BoolUtils.allTrue(first instanceof MutableParagraph, second instanceof MutableParagraph,
                    first.getChangeType() != ChangeType.NOT_MODIFIED, second.getChangeType() == ChangeType.MODIFIED, first.getChildren().isEmpty(),
                    nodes.size() > ((MutableParagraph) first).getRuns().length)) {
                // Positions run over first's runs. The entry test ensured second had more children
                // than that, so nodes.get(i) is in range at the start.
                for (int i = 0; i < ((MutableParagraph) first).getRuns().length; i++) {
                    // A changed text run in second whose type differs from first's is merged with
                    // its neighbour or turned into a break. A list item at that position is
                    // replaced by a break instead.
                    if (BoolUtils.allTrue(((MutableParagraph) first).getRuns().length != 0, nodes.get(i) instanceof TextRun, ((ChangeNode) nodes.get(i)).getChangeType() != ChangeType.NOT_MODIFIED, ((ChangeNode) nodes.get(i)).getChangeType() != first.getChangeType()))
                        mergeRunAt(first, second, i);
                    else if (nodes.get(i) instanceof ListItem)
                        insertBreakAt(first, second, i);
                }
            }
        }
    }

    /**
     * Replaces the list item at index in second with a "\r" run that takes over first's change
     * type.
     */
    private void insertBreakAt(AbstractChangeNode first, AbstractChangeNode second, int index) {
        TextRun nd = nodeFactory.createRun();
        nd.setText("\r");
        nd.setChangeType(first.getChangeType());
        // The type is copied to the break before first is reset, so the change moves rather than
        // disappears.
        first.setChangeType(ChangeType.NOT_MODIFIED);
        List nodes = second.getChildren();
        // Adding at index pushes the list item to index + 1, where it is then removed, so the list
        // size stays the same.
        nodes.add(index, nd);
        nodes.remove(index + 1);
        for (ChangeNode nod : (List<ChangeNode>)nodes) {
            // Every other changed node in second loses its change unless its text equals the
            // break's, so the new break and any other "\r" runs keep their types.
            if (BoolUtils.allTrue(nod.getChangeType() != ChangeType.NOT_MODIFIED, !StringUtil.areEqual(nod.getText(), nd.getText())))
                nod.setChangeType(ChangeType.NOT_MODIFIED);
        }
    }

    /**
     * Finds the first text run whose text is exactly "\r". When there is none, the flag stays
     * false, and normalizeAroundBreak then walks the list without changing anything.
     */
    private void locateBreak(AbstractChangeNode node) {
        int ind = 0;
        boolean isNodeIfInserted = false;
        List nodes = node.getChildren();
        for (int j = 0; j < nodes.size(); j++) {
            if (nodes.get(j) instanceof TextRun) {
                if ("\r".equals(((ChangeNode) nodes.get(j)).getText())) {
                    ind = j;
                    isNodeIfInserted = true;
                    break;
                }
            }
        }
        normalizeAroundBreak(node, isNodeIfInserted, ind);
    }

    /**
     * Walks node's children with an iterator so list items can be removed mid-walk. pos mirrors
     * the iterator's current index, and ind keeps pointing at the break as items before it
     * disappear.
     */
    static void normalizeAroundBreak(AbstractChangeNode node, boolean nodeIfInserted, int index) {
        AbstractChangeNode listnode;
        List nodes = node.getChildren();
        Iterator it = nodes.iterator();
        boolean isNodeIf = nodeIfInserted;
        int ind = index;
        int pos = -1;
        do {
            if (!it.hasNext()) break;
            ChangeNode nd = (ChangeNode)it.next();
            pos++;
            if (BoolUtils.allTrue(nd instanceof ListItem, isNodeIf)) {
                // A list item that is not an AbstractChangeNode gives null here and is left
                // untouched, since each later step checks for null.
                listnode = nd instanceof AbstractChangeNode ? (AbstractChangeNode)nd : null;
                if (listnode != null) {
                    // A list item whose change type differs from the break's and is neither
                    // NOT_MODIFIED nor MODIFIED is removed, and the nodes on both sides of the
                    // break are cleared. A side with no node is skipped.
                    if (BoolUtils.allTrue(listnode.getChangeType() != ((ChangeNode) nodes.get(ind)).getChangeType(), listnode.getChangeType() != ChangeType.NOT_MODIFIED, listnode.getChangeType() != ChangeType.MODIFIED)) {
                        if (ind + 1 < nodes.size())
                            ((ChangeNode) nodes.get(ind + 1)).setChangeType(ChangeType.NOT_MODIFIED);
                        if (ind > 0)
                            ((ChangeNode) nodes.get(ind - 1)).setChangeType(ChangeType.NOT_MODIFIED);
                        // Removing an item before the break shifts the break down one place, and
                        // pos drops so the next element is counted at its new index. Example: with
                        // the break at 3 and an item at 1 removed, ind becomes 2 and the next
                        // element gets pos 1.
                        it.remove();
                        if (pos < ind)
                            ind--;
                        pos--;
                    }
                }
                if (listnode != null) {
                    if (listnode.getChangeType() == ((ChangeNode) nodes.get(ind)).getChangeType()) {
                        listnode.setChangeType(ChangeType.NOT_MODIFIED);
                    }
                }
                // The item's own children are then pruned against the break's change type, whether
                // or not the item stayed in the list.
                pruneSegment(ind, nodes, listnode);
            }
        } while (true);
    }

    /**
     * Within one list item, changed children whose type differs from the break at index are
     * removed, children of the break's type become NOT_MODIFIED, and unchanged children stay.
     * Example: with an INSERTED break, a DELETED child is removed and an INSERTED child is
     * cleared. A null listnode leaves everything as is.
     */
    private static void pruneSegment(int index, List<ChangeNode> nodes, AbstractChangeNode listnode) {
        if (listnode != null) {
            Iterator regit = listnode.getChildren().iterator();
            do {
                if (!regit.hasNext()) break;
                ChangeNode n = (ChangeNode)regit.next();
                if (BoolUtils.allTrue(n.getChangeType() != ChangeType.NOT_MODIFIED, n.getChangeType() != nodes.get(index).getChangeType())) {
                    regit.remove();
                    // The removed child must not reach the second test.
                    continue;
                }
                if(n.getChangeType() == nodes.get(index).getChangeType()) {
                    n.setChangeType(ChangeType.NOT_MODIFIED);
                }
            } while (true);
        }
    }


    private void collapseBreaks(AbstractChangeNode node) {
        // List items around the first break are normalised before the changed breaks are checked
        // against their neighbours.
        locateBreak(node);
        List nodes = node.getChildren();
        // The bound is re-read on every pass because removals shrink the list. The first and last
        // positions are skipped because each check needs a node on both sides.
        for (int i = 1; i < nodes.size() - 1; i++) {
            if (BoolUtils.allTrue(nodes.get(i) instanceof TextRun, "\r".equals(((ChangeNode) nodes.get(i)).getText()), ((ChangeNode) nodes.get(i)).getChangeType() != ChangeType.NOT_MODIFIED)) {
                // When both neighbours have the same text and the break shares the left one's
                // change, the left copy is kept unchanged and the right copy is dropped. Example:
                // ["ab" DELETED, "\r" DELETED, "ab" NOT_MODIFIED] becomes ["ab" NOT_MODIFIED, "\r"
                // DELETED].
                if (BoolUtils.allTrue(StringUtil.areEqual(((ChangeNode) nodes.get(i - 1)).getText(), ((ChangeNode) nodes.get(i + 1)).getText()), ((ChangeNode) nodes.get(i)).getChangeType() == ((ChangeNode) nodes.get(i - 1)).getChangeType())) {
                    ((ChangeNode) nodes.get(i - 1)).setChangeType(ChangeType.NOT_MODIFIED);
                    nodes.remove(i + 1);
                } else {
                    if (BoolUtils.allTrue(StringUtil.areEqual(((ChangeNode) nodes.get(i - 1)).getText(), ((ChangeNode) nodes.get(i + 1)).getText()), ((ChangeNode) nodes.get(i)).getChangeType() == ((ChangeNode) nodes.get(i + 1)).getChangeType())) {
                        ((ChangeNode) nodes.get(i + 1)).setChangeType(ChangeType.NOT_MODIFIED);
                        // The mirror case keeps the right copy and drops the left. Either way, the
                        // next index examined holds the node that followed the old right
                        // neighbour.
                        nodes.remove(i - 1);
                    }
                }
            }
        }
    }


    /**
     * Decides whether second's change can move onto breaks in first by comparing two texts. st is
     * built from first's children of second's change type joined with second's text, and sf from
     * first's children of any other change. Only equal, non-null texts let distributeBreak run.
     */
    private void reconcileModified(AbstractChangeNode first, AbstractChangeNode second) {
        TextRun nd = nodeFactory.createRun();
        nd.setText("\r");
        String st = null;
        String sf = null;
        boolean isInserted = false;
        // Second must have at least one run; otherwise nothing changes.
        if (BoolUtils.allTrue(second instanceof MutableParagraph, first instanceof MutableParagraph, ((MutableParagraph) second).getRuns().length != 0)) {
            for (ChangeNode nd1 : first.getChildren()) {
                // Break runs are left out of both texts.
                if (BoolUtils.allTrue(!"\r".equals(nd1.getText()), nd1.getChangeType() == second.getChangeType())) {
                    st = StringUtil.append(st, StringUtil.concat(nd1.getText(), ((MutableParagraph) second).getText()));
                } else if (BoolUtils.allTrue(!"\r".equals(nd1.getText()), nd1.getChangeType() != second.getChangeType(), nd1.getChangeType() != ChangeType.NOT_MODIFIED)) {
                    sf = StringUtil.append(sf, nd1.getText());
                }
            }
            // When first has no child of second's type, second's text alone is compared with sf. A
            // match sets isInserted so the break is appended after first's children; a mismatch
            // clears both texts so no break is placed.
            if (st == null) {
                st = StringUtil.append(st, ((MutableParagraph) second).getText());
                if (!StringUtil.areEqual(st, sf)) {
                    st = null;
                    sf = null;
                } else {
                    isInserted = true;
                }
            }
            if (BoolUtils.allTrue(StringUtil.areEqual(st, sf), st != null)) {
                distributeBreak(first, second, isInserted, nd);
            }
        }
    }

    /**
     * Keeps in first only the unchanged children and those of second's change type. Each of the
     * latter becomes unchanged and gets a "\r" run of second's type after it, and second is reset
     * at the end. Example: first [A INSERTED, B DELETED] with second INSERTED gives [A
     * NOT_MODIFIED, "\r" INSERTED].
     */
    static void distributeBreak(AbstractChangeNode first, AbstractChangeNode second, boolean inserted, TextRun nd) {
        int cnt = 1;
        List nodes = first.getChildren();
        // cnt drops to 0 after a removal so the same index is visited again
        for (int j = 0; j < nodes.size(); j += cnt) {
            if (cnt == 0) {
                cnt = 1;
            }
            if (BoolUtils.allTrue(((ChangeNode) nodes.get(j)).getChangeType() != ChangeType.NOT_MODIFIED, ((ChangeNode) nodes.get(j)).getChangeType() != second.getChangeType())) {
                nodes.remove(j);
                cnt--;
            } else {
                if (BoolUtils.allTrue(((ChangeNode) nodes.get(j)).getChangeType() == second.getChangeType(), !"\r".equals(((ChangeNode) nodes.get(j)).getText()))) {
                    ((ChangeNode) nodes.get(j)).setChangeType(ChangeType.NOT_MODIFIED);
                    // The next pass lands on this "\r" run, and the text check above keeps it from
                    // being handled again.
                    nodes.add(j + 1, nd);
                    ((ChangeNode) nodes.get(j + 1)).setChangeType(second.getChangeType());
                }
            }
        }
        boolean isI = inserted;
        if (isI) {
            // When no child matched second's type, the break goes at the end of first instead.
            nodes.add(nodes.size(), nd);
            ((ChangeNode) nodes.get(nodes.size() - 1)).setChangeType(second.getChangeType());
        }
        // Second's change type is now carried by the break runs in first.
        second.setChangeType(ChangeType.NOT_MODIFIED);
    }

    /**
     * Aligns second's node at index with first's run at the same index, trying three cases in
     * turn. Two adjacent runs of second that join to first's run are merged. A node whose text
     * equals first's run leads to fillPrefix, becomes the break itself, or is removed. Any other
     * text goes to mergeInsertion.
     */
    private void mergeRunAt(AbstractChangeNode first, AbstractChangeNode second, int index) {
        TextRun nd = nodeFactory.createRun();
        nd.setText("\r");
        List nodes = second.getChildren();
        // index + 1 may be missing when earlier calls have already removed nodes of second.
        if (index + 1 < nodes.size() && nodes.get(index) instanceof TextRun && nodes.get(index + 1) instanceof TextRun) {
            // Example: first's run "hello" and second's runs "hel" and "lo" become one run "hello"
            // in second.
            if (StringUtil.areEqual(((MutableParagraph) first).getRuns()[index].getText(), StringUtil.concat(((ChangeNode) nodes.get(index)).getText(), ((ChangeNode) nodes.get(index + 1)).getText()))) {
                ((TextRun) nodes.get(index)).setText(StringUtil.concat(ColorConverter.castTo(nodes.get(index), TextRun.class).getText(), ((ChangeNode) nodes.get(index + 1)).getText()));
                nodes.remove(index + 1);
                return;
            }
        }
        if (StringUtil.areEqual(((MutableParagraph) first).getRuns()[index].getText(), ((ChangeNode) nodes.get(index)).getText())) {
            // sf is the text of all of first's non-null runs. gf grows from second's changed nodes
            // whose type differs from first's until it equals sf.
            String gf = null;
            String sf = null;
            int ind = 0;
            boolean isBreak = false;
            for (int j = 0; j < ((MutableParagraph) first).getRuns().length; j++) {
                if (((MutableParagraph) first).getRuns()[j] != null) {
                    sf = StringUtil.append(sf, ((MutableParagraph) first).getRuns()[j].getText());
                }
            }
            // The last node is never added to gf.
            for (int k = 0; k < nodes.size() - 1; k++) {
                if (BoolUtils.allTrue(((ChangeNode) nodes.get(k)).getChangeType() != first.getChangeType(), ((ChangeNode) nodes.get(k)).getChangeType() != ChangeType.NOT_MODIFIED)) {
                    gf = StringUtil.append(gf, ((ChangeNode) nodes.get(k)).getText());
                    if (StringUtil.areEqual(sf, gf)) {
                        ind = k;
                        isBreak = true;
                        break;
                    }
                }
            }
            // A match at k means the changed nodes up to k, taken together, have the same text as
            // all of first's runs. Without a match, a node followed by one of the same change type
            // becomes the break; otherwise it is removed.
            if (isBreak) {
                fillPrefix(first, second, ind, nd);
            } else if (((ChangeNode) nodes.get(index + 1)).getChangeType() == ((ChangeNode) nodes.get(index)).getChangeType()) {
                ((TextRun) nodes.get(index)).setText(nd.getText());
                ((ChangeNode) nodes.get(index)).setChangeType(first.getChangeType());
                // The node has already become the break carrying first's change, so first itself
                // is reset.
                first.setChangeType(ChangeType.NOT_MODIFIED);
            } else {
                nodes.remove(index);
            }
        } else {
            mergeInsertion(first, second, nd, index);
        }
    }

    /**
     * Turns position 0 of second into a break with first's change type and removes changed nodes
     * after it up to index. itc drops to 0 after a removal so the same position is checked again.
     */
    static void fillPrefix(AbstractChangeNode first, AbstractChangeNode second, int index, TextRun nd) {
        int itc = 1;
        List nodes = second.getChildren();
        // The loop also stops at the end of the list, which removals can bring before index.
        for (int j = 0; j < index + 1 && j < nodes.size(); j += itc) {
            if (itc == 0) {
                itc = 1;
            }
            if (j == 0) {
                ((TextRun) nodes.get(j)).setText(nd.getText());
                ((ChangeNode) nodes.get(j)).setChangeType(first.getChangeType());
                // Because first is reset here, the test for later positions compares with
                // NOT_MODIFIED, so every changed node reached after position 0 is removed.
                first.setChangeType(ChangeType.NOT_MODIFIED);
            } else {
                if (BoolUtils.allTrue(((ChangeNode) nodes.get(j)).getChangeType() != first.getChangeType(), ((ChangeNode) nodes.get(j)).getChangeType() != ChangeType.NOT_MODIFIED)) {
                    nodes.remove(j);
                    itc--;
                }
            }
        }
    }

    /**
     * Works from the pair at ind - 1 and ind in second; an index of 0 is raised to 1 so ind - 1
     * stays valid.
     */
    void mergeInsertion(AbstractChangeNode first, AbstractChangeNode second, TextRun nd, int index) {
        int icnt = 1;
        int ind = index;
        if (ind == 0) {
            ind = 1;
        }
        List nodes = second.getChildren();
        for (int k = ind; k < nodes.size() - 1; k += icnt) {
            if (icnt == 0) {
                icnt = 1;
            }
            // If the node before ind is a "\r" run, later nodes are removed until one with the
            // break's change type is found. That node is then cleared, which ends the loop.
            if (nodes.get(ind - 1) instanceof TextRun && StringUtil.areEqual(((ChangeNode) nodes.get(ind - 1)).getText(), nd.getText())) {
                if (((ChangeNode) nodes.get(k)).getChangeType() == ((ChangeNode) nodes.get(ind - 1)).getChangeType()) {
                    ((ChangeNode) nodes.get(k)).setChangeType(ChangeType.NOT_MODIFIED);
                    break;
                } else {
                    nodes.remove(k);
                    icnt--;
                }
            } else if (BoolUtils.allTrue(((ChangeNode) nodes.get(ind - 1)).getChangeType() != ChangeType.NOT_MODIFIED, ((ChangeNode) nodes.get(ind)).getChangeType() != ChangeType.NOT_MODIFIED, ((ChangeNode) nodes.get(ind - 1)).getChangeType() != ((ChangeNode) nodes.get(ind)).getChangeType())) {
                // Otherwise, when the nodes at ind - 1 and ind carry two different changes,
                // fillAfterMatch takes over. Neither test depends on k, so when both fail the loop
                // ends without changing anything.
                fillAfterMatch(first, second, nd);
                break;
            }
        }

    }

    /**
     * Runs in two phases split by islist. Before a break is placed, it looks for a node of first's
     * change type followed by a node whose text equals first's first run; that node is cleared and
     * nd is put in front of it. Afterwards, nodes of other types are removed until an unchanged
     * one is reached, and position 0 then becomes a break with first's change.
     */
    static void fillAfterMatch(AbstractChangeNode first, AbstractChangeNode second, TextRun nd) {
        int icnt = 1;
        boolean islist = false;
        List nodes = second.getChildren();
        for (int k = 0; k < nodes.size() - 1; k += icnt) {
            // icnt is 0 after a removal and 2 after an insertion; both are reset so later steps
            // move one place.
            if (icnt == 0 || icnt > 1) {
                icnt = 1;
            }
            if (BoolUtils.allTrue((((ChangeNode) nodes.get(k)).getChangeType() == ChangeType.NOT_MODIFIED), islist)) {
                ((TextRun) nodes.get(0)).setText(nd.getText());
                ((ChangeNode) nodes.get(0)).setChangeType(first.getChangeType());
                first.setChangeType(ChangeType.NOT_MODIFIED);
                break;
            }
            if (BoolUtils.allTrue(((ChangeNode) nodes.get(k)).getChangeType() != first.getChangeType(), islist)) {
                nodes.remove(k);
                icnt--;
            } else {
                if (BoolUtils.allTrue((((ChangeNode) nodes.get(k)).getChangeType() == first.getChangeType()), StringUtil.areEqual(((ChangeNode) nodes.get(k + 1)).getText(), ((MutableParagraph) first).getRuns()[0].getText()))) {
                    ((ChangeNode) nodes.get(k)).setChangeType(ChangeType.NOT_MODIFIED);
                    nodes.add(k, nd);
                    islist = true;
                    // Stepping by two skips nd and the cleared node, landing on the node whose
                    // text matched. Example: [A, B], with A of first's type and B's text equal to
                    // first's first run, becomes [nd, A cleared, B], and k moves to B.
                    icnt++;
                }
            }

        }

    }

    /**
     * Calls pairDeletedRuns at most once, and only when an INSERTED child appears before any list
     * item while the last child of node is DELETED. A list item at position 0 stops the scan
     * before anything is checked.
     */
    private void resolveInsertDelete(AbstractChangeNode node) {
        boolean il = false;
        List nodes = node.getChildren();
        for (int j = 0; j < nodes.size(); j++) {
            if (nodes.get(j) instanceof ListItem) {
                break;
            }
            if (BoolUtils.allTrue(((ChangeNode) nodes.get(j)).getChangeType() == ChangeType.INSERTED, (((ChangeNode) nodes.get(nodes.size() - 1)).getChangeType() == ChangeType.DELETED))) {
                il = true;
            }
            if (il) {
                pairDeletedRuns(node);
                break;
            }
        }
    }

    /**
     * For each INSERTED text run at i, while the last child is DELETED, tries that run against
     * each DELETED text run j through mergeRunPair. nrun holds the latest unchanged text run seen
     * before i, or null if there is none yet, and receives any shared leading token.
     */
    public final void pairDeletedRuns(AbstractChangeNode node) {
        TextRun nrun = null;
        List nodes = node.getChildren();
        for (int i = 0; i < nodes.size(); i++) {
            if (BoolUtils.allTrue(nodes.get(i) instanceof TextRun, ((ChangeNode) nodes.get(i)).getChangeType() == ChangeType.NOT_MODIFIED)) {
                nrun = (TextRun) nodes.get(i);
                continue;
            }
            if (BoolUtils.allTrue(nodes.get(i) instanceof TextRun, ((ChangeNode) nodes.get(i)).getChangeType() == ChangeType.INSERTED, ((ChangeNode) nodes.get(nodes.size() - 1)).getChangeType() == ChangeType.DELETED)) {
                for (int j = 0; j < nodes.size(); j++) {
                    if (BoolUtils.allTrue(((ChangeNode) nodes.get(j)).getChangeType() == ChangeType.DELETED, nodes.get(j) instanceof TextRun)) {
                        // Nodes that are model Paragraph instances are never paired.
                        if (!(node.getChildren().get(j) instanceof com.belvovio.comparison.words.model.Paragraph)) {
                            if (!(node.getChildren().get(i) instanceof com.belvovio.comparison.words.model.Paragraph)) {
                                // run and del are kept so the code can tell after the call whether
                                // the list or run's change type was altered.
                                Object run = nodes.get(i);
                                Object del = nodes.get(j);
                                mergeRunPair(node, nrun, i, j);
                                if (j >= nodes.size() || nodes.get(j) != del || ((ChangeNode) run).getChangeType() != ChangeType.INSERTED) {
                                    // If so, i is moved one place when run no longer sits at i
                                    // (down if the deleted run was before it, up otherwise), and
                                    // the inner scan stops. If nothing changed, the next deleted
                                    // run is tried.
                                    i += nodes.get(i) == run ? 0 : (j < i ? -1 : 1);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Combines the INSERTED run at i with the DELETED run at j. Equal texts cancel out: the
     * inserted run is cleared and the deleted one removed.
     */
    private static void mergeRunPair(AbstractChangeNode node, TextRun ii, int i, int j) {
        List nodes = node.getChildren();
        if (StringUtil.areEqual(((ChangeNode) nodes.get(j)).getText(), ((ChangeNode) nodes.get(i)).getText())) {
            ((ChangeNode) nodes.get(i)).setChangeType(ChangeType.NOT_MODIFIED);
            nodes.remove(nodes.get(j));
            if (j == nodes.size() - 1) {
                // If j now indexes the last node, that node is moved to just after i.
                nodes.add(i + 1, nodes.get(j));
                nodes.remove(nodes.size() - 1);
            }
        } else if (BoolUtils.allTrue(!"\r".equals(((ChangeNode) nodes.get(j)).getText()), !" ".equals(((ChangeNode) nodes.get(j)).getText()), !"\r".equals(((ChangeNode) nodes.get(i)).getText()), !" ".equals(((ChangeNode) nodes.get(i)).getText()))) {
            // Runs whose text is "\r" or " " are not split. Otherwise the first shared token moves
            // into ii. If both runs kept their changes and the node after i shares i's change, the
            // deleted run is moved in front of the inserted one.
            boolean fl = splitCommonPrefix((TextRun)nodes.get(i), (TextRun)nodes.get(j), ii);
            if (BoolUtils.allTrue((((ChangeNode) nodes.get(j)).getChangeType() == ChangeType.DELETED), (((ChangeNode) nodes.get(i)).getChangeType() == ChangeType.INSERTED), fl, (((ChangeNode) nodes.get(i + 1)).getChangeType() == ((ChangeNode) nodes.get(i)).getChangeType()))) {
                nodes.add(i, nodes.get(j));
                // The insertion at i shifts any old position after i up by one, so j + 1 is
                // removed in that case.
                nodes.remove(j < i ? j : j + 1);
            }
        }
    }

    // Moves the first token shared by both runs into the unchanged run.
    static boolean splitCommonPrefix(TextRun ir, TextRun jr, TextRun ii) {
        // Without an unchanged run to receive it, no token is moved and false is returned.
        if (ii == null) {
            return false;
        }
        Tokenizer tk = new Tokenizer();
        List ilist = tk.splitChars(ir.getText());
        List jlist = tk.splitChars(jr.getText());
        // Example: if ir splits into [a, b] and jr into [a, c], ii gains a and both runs are
        // rebuilt from their remaining tokens [b] and [c]. Differing or missing first tokens leave
        // all three runs as they were.
        if (!jlist.isEmpty() && ilist.size() > 0 && Objects.equals(ilist.get(0), jlist.get(0))) {
            ii.setText(ii.getText() + jlist.get(0));
            jlist.remove(0);
            ilist.remove(0);
            jr.setText(String.join(StringUtil.EMPTY, jlist));
            ir.setText(String.join(StringUtil.EMPTY, ilist));
            return true;
        }
        return false;
    }

}

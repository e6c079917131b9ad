/*
 * Splits nodes that the NodeIndexer reports as spanning several indexes, and rewrites layout and
 * field values while visiting a document tree. The visit methods override those of co and share
 * one indexer, three lazily created maps (item values, group copies, previous first indexes) and a
 * page counter. Nodes with a span above 1 are cut at children whose first index rises. Each cut
 * moves the tail into a copy, and the copy takes the original's last index. Header/footer fields
 * of types 65 and 66 receive the page counter and the section span, so sections must be visited in
 * order. These fields are never reset, so state carries over if one instance visits twice.
 */
package com.belvovio.comparison.words.fields;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.c.a.a.a.as;
import com.belvovio.comparison.internal.c.a.a.a.bJ;
import com.belvovio.comparison.internal.c.a.a.a.bf;
import com.belvovio.comparison.internal.c.a.a.a.a.a_2;
import com.belvovio.comparison.internal.c.a.a.a.a.j;
import com.belvovio.comparison.internal.chart.reader.ac;
import com.belvovio.comparison.internal.chart.reader.bm;
import com.belvovio.comparison.internal.chart.reader.bv;
import com.belvovio.comparison.internal.chart.reader.cH;
import com.belvovio.comparison.internal.chart.reader.cZ;
import com.belvovio.comparison.internal.chart.reader.ca;
import com.belvovio.comparison.internal.chart.reader.co;
import com.belvovio.comparison.internal.chart.reader.ex;
import com.belvovio.comparison.internal.chart.reader.ga;
import com.belvovio.comparison.internal.chart.reader.hS;
import com.belvovio.comparison.internal.chart.reader.hW;
import com.belvovio.comparison.internal.chart.reader.iR;
import com.belvovio.comparison.internal.chart.reader.iU;
import com.belvovio.comparison.internal.chart.reader.jL;
import com.belvovio.comparison.internal.chart.reader.lL;
import com.belvovio.comparison.internal.chart.reader.lY;
import com.belvovio.comparison.internal.chart.reader.la;
import com.belvovio.comparison.internal.chart.reader.lf;
import com.belvovio.comparison.internal.chart.reader.lr;
import com.belvovio.comparison.internal.chart.reader.ms;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Stack;

public class FieldUpdateVisitor extends co {
    // ----------------------------- Properties ----------------------------- //
    private j nodeValues;
    /**
     * Maps a group to the copy made by cloneWithValues; a(jL) then points every later paragraph of
     * that group at the copy.
     */
    private j clonedSections;
    /**
     * Holds, per item, the first index of the paragraph last seen with that item, so
     * isIndexChanged can spot a later paragraph at a different index.
     */
    private j oldIndexes;

    /**
     * Supplies first/last index and span per node; the split methods also rewrite its ranges, so
     * later span checks see the split result.
     */
    private final NodeIndexer indexer;
    /**
     * Counts a(lr) calls; its current value is written into type 65 fields.
     */
    private int pageNumber;

    // ----------------------------- Initialization ----------------------------- //
    public FieldUpdateVisitor(NodeIndexer indexer) {
        this.indexer = indexer;
    }

    // ------------------------- Overridden methods ------------------------- //
    @Override
    public int a(jL paragraph) {
        // Item bookkeeping runs only when vqM() holds; removal and spacing below apply to every
        // paragraph.
        if (paragraph.vqM()) {
            final hS group = paragraph.vbB().vqN();
            final hW item = paragraph.vbB().vqP();
            final int index = paragraph.vbB().vqJ();

            // Stores kW() for items after this paragraph's position whose vrq() is at least that
            // position; e.g. position 2 in a group of 5 checks positions 3 and 4.
            for (int i = index + 1; i < group.vqq().getCount(); i++)
                updateNodeValue(index, group.vqq().csz(i));

            // When the item was last seen at a different first index, the group is copied with
            // stored values before the paragraph is redirected below.
            if (isIndexChanged(paragraph))
                cloneWithValues(paragraph, group, item);

            // The redirect applies whenever a copy exists for the group, including one made for an
            // earlier paragraph.
            if (getClonedSections().containsKey(group)) {
                paragraph.vbB().f((hS) getClonedSections().get(group));
                paragraph.vbB().csf(paragraph.vbB().vqJ() + 0);
            }

            // Stored after the clone check, so isIndexChanged compares against the previous
            // paragraph's index rather than this one's.
            getOldIndexes().set_Item(item, indexer.getFirstIndex(paragraph));
            getNodeValues().set_Item(item, paragraph.vwK().vre());
        }

        final lr previousSection = (lr) paragraph.uOE().vty();
        final iR previousNode = paragraph.vty();

        final jL previousParagraph = previousNode instanceof jL ? (jL) previousNode : null;
        // Used only when paragraph equals uOE().vAW().uXM(); then the neighbour is the last
        // paragraph of the previous section.
        final jL lastOfPreviousSection = (previousSection != null && paragraph == paragraph.uOE().vAW().uXM()) ? previousSection.vAW().uQl() : null;
        final jL previous = previousParagraph != null ? previousParagraph : lastOfPreviousSection;

        // previous is resolved before removal, so the spacing step below still uses the neighbour
        // found beforehand.
        if (paragraph.vwF() && !paragraph.goa())
            paragraph.remove();

        // Spacing changes only across an index boundary; e.g. previous ending at 3 and this
        // paragraph starting at 4.
        if (previous != null && indexer.getFirstIndex(paragraph) != indexer.getLastIndex(previous))
            adjustSpacing(paragraph, previous, previousSection);

        return 0;
    }

    // --------------------------- Internal methods --------------------------- //
    private void updateNodeValue(int threshold, hW item) {
        // Items whose vrq() is below threshold keep any value stored earlier.
        if (item.vrq() >= threshold)
            getNodeValues().set_Item(item, item.kW());
    }

    private void adjustSpacing(jL paragraph, jL previous, lr previousSection) {

        // When both carry vqM() and previous is not vwF(), only previous's sy is zeroed and this
        // paragraph's sx is left as is.
        if (paragraph.vqM() && previous.vqM() && !previous.vwF())
            previous.vbA().sy(0);
        else {
            // sx becomes bJ.Y of vxu() minus previous vxv() and 0 when BoolUtils.combine of the
            // two conditions is true, else 0. The first condition needs vxp() plus differing style
            // names (per bf.co) or no vxm(). The second needs previous vwF() and a previous
            // section whose vAY().vvX() is not 1.
            paragraph.vbA().sx(BoolUtils.combine(
                            (!bf.co(previous.vbA().getStyleName(), paragraph.vbA().getStyleName()) || !paragraph.vbA().vxm()) &&
                                    paragraph.vbA().vxp(),
                            (previous.vwF() && previousSection != null && previousSection.vAY().vvX() != 1)) ?
                            bJ.Y(paragraph.vbA().vxu() - previous.vbA().vxv(), 0) : 0
            );
        }
    }

    private void cloneWithValues(jL paragraph, hS group, hW item) {
        // The copy comes from paragraph.uQS().vaT().c(group); the group itself is not written to
        // here.
        final hS copy = paragraph.uQS().vaT().c(group);

        // Stores the current paragraph's value first, so the loop below writes it into the copy
        // too.
        getNodeValues().set_Item(item, paragraph.vwK().vre());

        for (int i = 0; i < group.vqq().getCount(); i++) {
            final hW groupItem = group.vqq().csz(i);

            // Only items with a stored value are overwritten in the copy, matched by position i;
            // others keep what the copy holds.
            if (getNodeValues().containsKey(groupItem))
                copy.vqq().csz(i).bG(com.belvovio.comparison.internal.c.a.a.d.e.m(getNodeValues().get(groupItem), int.class).intValue());
        }

        // A later copy for the same group replaces the earlier mapping.
        getClonedSections().set_Item(group, copy);
    }

    // ------------------------- Overridden methods ------------------------- //
    @Override
    public int a(lr section) {
        // Incremented before use, so the first visited section gives 1 to its type 65 fields.
        pageNumber++;

        final lr previousSection = section.vty() instanceof lr ? (lr) section.vty() : null;

        if (previousSection != null) {
            // When vwo() is false, afP(true) is set and ctf gets the previous vwp() plus the
            // previous span; e.g. 3 and span 2 give 5.
            if (!section.vAY().vwo()) {
                section.vAY().afP(true);
                section.vAY().ctf(previousSection.vAY().vwp() + indexer.getSpan(previousSection));
            }

            // Each vmN() kind absent here is deep-copied (afC(true)) from the previous section;
            // kinds already present are kept.
            for (ga headerFooter : previousSection.vAX()) {
                if (section.vAX().cru(headerFooter.vmN()) == null) {
                    final ga copy = (ga) previousSection.vAX().cru(headerFooter.vmN()).afC(true);
                    section.vAX().Q(copy);
                }
            }
        }

        // update fields of types 65 and 66 in headers and footers
        for (ga headerFooter : section.vAX()) {
            cZ fields;

            // Failures reading fields are logged and rethrown as ComparisonException.
            try {
                fields = headerFooter.vtG().vyL();
            } catch (Exception e) {
                ComparisonLogger.error(e, "3f7c1ab920e4 - can't get header/footer fields");
                throw new ComparisonException(e);
            }

            for (cH field : fields) {
                // Fields of every other type are left unchanged.
                if (field.getType() != 65 && field.getType() != 66)
                    continue;

                try {
                    // Type 65 gets the running page counter, type 66 the span of this section.
                    field.bpS(field.getType() == 65
                            ? as.toString(pageNumber)
                            : as.toString(indexer.getSpan(section)));
                    ComparisonLogger.debug("e598c2fe4f37 - Locking is not implemented in the library that is used here");
                } catch (Exception e) {
                    ComparisonLogger.error(e, "8a97735a0a84");
                    throw new ComparisonException("Can't set result");
                }
            }
        }

        ComparisonLogger.debug("ad5a741cc62d - Locking is not implemented in the library that is used here");
        return 0;
    }

    @Override
    public int e(ca document) {

        try {
            // Any exception from vag() is logged and wrapped in ComparisonException.
            document.vag();
        } catch (Exception e) {
            ComparisonLogger.error(e, "e156af06df58 - can't update fields");
            throw new ComparisonException(e);
        }

        ComparisonLogger.debug("8cf8c20549f5 - Locking is not implemented in the library that is used here");
        return 0;
    }

    @Override
    public int b(lL node) {
        // These node kinds are only split; nothing else is adjusted for them.
        if (hasMultipleRefs(node))
            splitChildren(node);

        return 0;
    }

    @Override
    public int c(lY node) {
        if (hasMultipleRefs(node))
            splitChildren(node);

        return 0;
    }

    @Override
    public int b(ac node) {
        if (hasMultipleRefs(node))
            splitChildren(node);

        return 0;
    }

    @Override
    public int b(la node) {
        if (hasMultipleRefs(node))
            splitChildren(node);

        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int b(ms node) {
        if (hasMultipleRefs(node)) {
            Stack stack = new Stack();
            // The child list from vJy().vAj() is captured before splitting, so each part receives
            // deep copies of those children whose vzY().vAm() holds.
            stack.addAll(Arrays.asList(node.vJy().vAj()));
            final Iterator<ms> iterator = splitChildren(node).jA();


            while (iterator.hasNext()) {
                ms part = iterator.next();
                // The same snapshot is reused for every part, so one child can be copied into
                // several parts.
                for (la child : (Stack<la>) stack) {
                    if (child.vzY().vAm())
                        part.d(child.afC(true));
                }
            }
        }

        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int b(jL paragraph) {
        if (hasMultipleRefs(paragraph)) {
            final Iterator<jL> iterator = splitChildren(paragraph).jA();

            while (iterator.hasNext()) {
                jL part = iterator.next();
                // vqM() is checked on the original, but vrt() is read from each part's item before
                // vqI() runs, then applied to the part with ip.
                if (paragraph.vqM()) {
                    double value = part.vbB().vqP().vrt();
                    part.vbB().vqI();
                    part.vbA().ip(value);
                }

                // Each part's sx and the original's sy are set to 0 on every pass.
                part.vbA().sx(0);
                paragraph.vbA().sy(0);
            }
        }

        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int b(lr section) {
        if (hasMultipleRefs(section)) {
            // process text nodes inside fields of type 13
            for (ex fieldNode : (iU<ex>) section.bL(22, true)) {
                // Only nodes from bL(22, true) whose Co() is 13 are walked.
                if (fieldNode.Co() != 13)
                    continue;

                final cH field = fieldNode.vej();

                iR node = field.vdy().K(section);
                // The walk with K(section) stops at vdz(), so the end node itself is never
                // processed.
                while (node != field.vdz()) {

                    if (node.getNodeType() == 21)
                        ((lf) node).vbz().uOZ();

                    node = node.K(section);
                }
            }

            final Iterator<lr> iterator = splitChildren(section).jA();
            while (iterator.hasNext()) {
                lr part = iterator.next();

                // Each part gets ctb(2), afP(true) and ctf of the original's vwp() plus their gap
                // in uQS().g; e.g. vwp 1, original at 4 and part at 7 give 4.
                part.vAY().ctb(2);
                part.vAY().afP(true);
                part.vAY().ctf(section.vAY().vwp() + (section.uQS().g(part) - section.uQS().g(section)));

                part.vAY().afO(false);

                // normalizeText replaces bv.XSK with bf.twD in the last paragraph of each part,
                // and afterwards of the original.
                normalizeText(part.vAW().uQl());
            }

            normalizeText(section.vAW().uQl());
            // Uses the section's range as it stands after splitting, which splitNode has narrowed.
            indexer.setRange(section.vAW(), indexer.getFirstIndex(section), indexer.getLastIndex(section));
        }

        return 0;
    }

    // ------------------------------- Helpers ------------------------------- //
    private boolean hasMultipleRefs(bm node) {
        // Span above 1 marks a node covering several indexes; 1 or less leaves it unsplit.
        return indexer.getSpan(node) > 1;
    }

    @SuppressWarnings("unchecked")
    private boolean isIndexChanged(jL paragraph) {
        // False for an item not seen before; the stored index is converted with e.m(...,
        // int.class) before comparing.
        return getOldIndexes().containsKey(paragraph.vbB().vqP()) &&
                com.belvovio.comparison.internal.c.a.a.d.e.m(getOldIndexes().get(paragraph.vbB().vqP()), int.class).intValue() != indexer.getFirstIndex(paragraph);
    }

    private static void normalizeText(jL paragraph) {
        // A null paragraph is ignored.
        if (paragraph == null)
            return;

        for (lf textNode : paragraph.vwL())
            textNode.setText(bf.N(textNode.getText(), bv.XSK, bf.twD));
    }

    /**
     * Splits the node at every collected split point and returns the created parts.
     */
    @SuppressWarnings("unchecked")
    private a_2 splitChildren(bm node) {
        final a_2 result = new a_2();

        // Points arrive last one first, so each split cuts the current tail off the node while
        // earlier points stay inside it.
        final Iterator<iR> iterator = collectSplitPoints(node).jA();
        while (iterator.hasNext()) {
            result.addItem(splitNode(node, iterator.next()));
        }

        return result;
    }

    // children whose first index is greater than all before them are split points, last one first
    private a_2 collectSplitPoints(bm node) {
        final a_2 points = new a_2();

        int startIndex = indexer.getFirstIndex(node);

        // For node type 2 the children come from vAW(), otherwise from the node itself.
        for (iR child : node.getNodeType() == 2 ? ((lr) node).vAW().bL(0, false).uPW() : node.bL(0, false).uPW()) {
            final int childIndex = indexer.getFirstIndex(child);
            // A child is a split point only when its first index exceeds the last seen; e.g.
            // children at 1,1,2,2,3 under a node starting at 1 give points at the first 2 and at
            // 3.
            if (childIndex > startIndex) {
                points.addItem(child);
                startIndex = childIndex;
            }

            // Children spanning several indexes are narrowed to their first index as a side
            // effect.
            if (indexer.getSpan(child) > 1)
                indexer.setRange(child, childIndex, childIndex);
        }

        points.reverse();
        return points;
    }

    @SuppressWarnings("unchecked")
    private bm splitNode(bm node, iR splitPoint) {
        // The shallow copy receives moved children; for type 2 a deep copy is used instead,
        // emptied through vAW().uXU().
        bm copy = (bm) node.afC(false);
        iR current = splitPoint;
        final int startIndex = indexer.getFirstIndex(node);

        if (node.getNodeType() != 6) {
            bm container = copy;

            if (node.getNodeType() == 2) {
                copy = (bm) node.afC(true);
                final lr section = (lr) copy;
                section.vAW().uXU();
                container = section.vAW();
            }

            // Moves the split point and every later sibling (vtE) into the container; next is read
            // before c() moves current.
            while (current != null) {
                final iR next = current.vtE();
                container.c(current);
                current = next;
            }
        } else {
            // For type 6, the child at the split index replaces the copy's last child, and
            // children at the start index are shallow-copied with a copy of their first child
            // unless the copy's last child has type 7.
            final int splitIndex = indexer.getFirstIndex(splitPoint);

            for (iR child : node.bL(0, false).uPW()) {
                final int childIndex = indexer.getFirstIndex(child);

                if (childIndex == splitIndex) {
                    copy.uXN().remove();
                    copy.c(child);
                } else if (childIndex == startIndex) {
                    copy.c(child.afC(false));

                    if (copy.uXN().getNodeType() != 7)
                        ((bm) copy.uXN()).c(((bm) child).uXM().afC(false));
                }
            }
        }

        // Inserts the copy beside the original through vtt().a(copy, node).
        node.vtt().a(copy, node);

        // The original loses its last index and the copy takes it; e.g. 2..5 becomes 2..4 with the
        // copy at 5, which is why points run in reverse.
        final int endIndex = indexer.getLastIndex(node);
        indexer.setRange(node, startIndex, endIndex - 1);
        indexer.setRange(copy, endIndex, endIndex);

        // all descendants of the new node get its index
        for (iR descendant : (iU<iR>) copy.bL(0, true))
            indexer.setRange(descendant, endIndex, endIndex);

        return copy;
    }

    // ----------------------------- Collections ----------------------------- //
    private j getNodeValues() {
        // Created on first use, so callers always get a map rather than null.
        if (nodeValues == null)
            nodeValues = new j();

        return nodeValues;
    }

    private j getClonedSections() {
        if (clonedSections == null)
            clonedSections = new j();

        return clonedSections;
    }

    private j getOldIndexes() {
        if (oldIndexes == null)
            oldIndexes = new j();

        return oldIndexes;
    }
}

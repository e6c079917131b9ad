/*
 * Lays out node lists and stacks finished blocks vertically against the limit fWw.m28() +
 * fWw.m17(). m1(List, boolean) puts the nodes of the open block from fXA.bAR() in front, handles
 * each node through a(...), then calls m2(List, boolean) to place queued blocks. m1(boolean)
 * queues the open block in fXD, or as a footnote block in fXE, fXF and the last row list of fXC.
 * m2(List, boolean) checks each fXD block with a(block, y); on a misfit a(int, List) groups the
 * blocks before it, calls fXA.fXw.m24(), resets m8 and requeues fXE rows. State passes between
 * calls through fXD, fXE, fXF, fXG, m8 and m11.
 */
package com.belvovio.comparison.internal.c.a.pd.e.bu;

import com.belvovio.comparison.internal.pdf.model.p;
import com.belvovio.comparison.internal.pdf.model.s;
import com.belvovio.comparison.internal.pdf.model.v;
import com.belvovio.comparison.internal.pdf.layout.style.c;
import com.belvovio.comparison.internal.pdf.layout.style.e;
import com.belvovio.comparison.internal.pdf.layout.style.k;
import com.belvovio.comparison.internal.pdf.layout.style.l;
import com.belvovio.comparison.internal.c.a.pd.e.by.f;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class a_2 implements b {
    // Outcome of fitting the footnote rows of a pending block on the current page
    enum a_3 {
        /**
         * Returned when no row broke the limit, including a block with no child rows whose y is
         * still below the empty-block threshold.
         */
        AllFit,
        /**
         * Returned only when the break happened in the last row list at a row past its first; the
         * rows from that one on have already been moved into fXE.
         */
        FootnoteFitPartialy,
        /**
         * Returned when the break is at the first row of a row list or in any row list but the
         * last, or for a block with no rows that starts too low; the rows' m5 values have been
         * adjusted and matching column groups emptied.
         */
        DontFit
    }

    /**
     * Supplies the limits used everywhere: m28() + m17() is the lower bound in the fit check,
     * while m21(), m4(), m19() and m23() feed the horizontal offsets.
     */
    private final c fWw;
    /**
     * Placement state is read and written through this object: bzI().m1 and bzI().m2 are read and
     * set throughout, and bzI().m2 grows by each placed block's m11().
     */
    private final l fXA;
    /**
     * Receives finished blocks through a(block); its m2() result decides whether that call is made
     * in m1(List, boolean) and m2(boolean).
     */
    private final com.belvovio.comparison.internal.c.a.pd.e.bs.b fXB;
    /**
     * Reset to false at the start of each layout pass and set true after the first node handled by
     * a(...), so spacing comes from the second such node on, or earlier only when f(node) is true.
     */
    private boolean m4;
    /**
     * Taken from fXA.bAR() at construction and never reassigned, so m2() and both footnote
     * branches of m1(boolean) always work on this block's row lists.
     */
    private com.belvovio.comparison.internal.c.a.pd.e.bt.b fXC;
    /**
     * Blocks built from the open block by m1(boolean), waiting for m2(List, boolean); a(int, List)
     * may append a block of carried-over rows while the queue is being walked.
     */
    private List<com.belvovio.comparison.internal.c.a.pd.e.bt.b> fXD = new LinkedList<>();
    /**
     * Footnote blocks from m1(boolean) and rows pushed out of a partly fitting block; emptied at
     * the end of every m2(List, boolean) call that does not return early or throw.
     */
    private List<com.belvovio.comparison.internal.c.a.pd.e.bt.b> fXE = new LinkedList<>();
    /**
     * Blocks placed since a(int, List) last reset it, counted twice when foot is true; while it is
     * 0 the next block in m2 is placed whatever a(block, y) returns.
     */
    private int m8 = 0;
    /**
     * Filled through bG.b.m1 in the footnote branches of m1(boolean); after the node loop each
     * element is removed from the node list and this list is cleared.
     */
    private List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> fXF = new LinkedList<>();
    /**
     * Handed to fXA.a(node, fXG) for each node; afterwards each value list is passed to bG.b.m1
     * with the position just after its key, when the key is still present.
     */
    private Map<com.belvovio.comparison.internal.c.a.pd.e.bl.b, List<com.belvovio.comparison.internal.c.a.pd.e.bl.b>> fXG = new HashMap<>();
    /**
     * Either 0 or 1: it is 1 after a(int, List) requeued carried rows, which makes m1(boolean) add
     * a full fXA.m20() - fWw.m28() to the m5 value of new footnote blocks.
     */
    private int m11 = 0;

    public a_2(l formatter, c style,
               com.belvovio.comparison.internal.c.a.pd.e.bs.b aligner) {
        com.belvovio.comparison.internal.c.a.pd.e.bp.b.m1(formatter, "formatter");
        com.belvovio.comparison.internal.c.a.pd.e.bp.b.m1(style, "style");
        com.belvovio.comparison.internal.c.a.pd.e.bp.b.m1(aligner, "aligner");
        this.fWw = style;
        this.fXA = formatter;
        this.fXB = aligner;
        this.fXC = this.fXA.bAR();
    }

    /**
     * The nodes list is modified in place (insertions at the front, removals, splices), so the
     * caller must pass a modifiable list.
     */
    public final void m1(List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> nodes, boolean layout) {
        com.belvovio.comparison.internal.c.a.pd.e.bp.b.m1(nodes, "nodeList");

        // Without layout only bzI().m1 is set, from the RightLogical extent of the nodes; an empty
        // list leaves it as it was.
        if (!layout) {
            if (nodes.size() > 0)
                this.fXA.bzI().m1 = com.belvovio.comparison.internal.c.a.pd.e.bG.b.a(nodes,
                        com.belvovio.comparison.internal.c.a.pd.e.bG.b.a_2.RightLogical);

            return;
        }

        // a single group keeps its own right edge
        boolean fixAlign = !(nodes.size() == 1 && nodes.get(0) instanceof v);
        boolean hasContent = false;
        this.m4 = false;

        com.belvovio.comparison.internal.c.a.pd.e.bt.b block = fXA.bAR();
        int i = 0;
        // Inserting at i++ keeps the open block's nodes in their own order ahead of the new ones;
        // the block's nodes are removed from the list again at the end if it is still open.
        if (!block.m4()) {
            for (com.belvovio.comparison.internal.c.a.pd.e.bl.b node : block.m15())
                nodes.add(i++, node);
        }

        if (this.fXA.bAR().m8()) {
            m4(nodes);
        }

        this.fXA.bAR().m1(false);

        // count is fixed before the loop, and each step gets a fresh ArrayList of the tail from i,
        // so helpers can remove from or shift that tail without disturbing the list being indexed.
        int count = nodes.size();
        for (i = 0; i < count; i++) {
            com.belvovio.comparison.internal.c.a.pd.e.bl.b node = nodes.get(i);
            List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> nodeList = new ArrayList<>(nodes.subList(i, count));
            // Nodes with m18() true are skipped and f nodes go to m1(List); hasContent only
            // reflects the node just handled, since a(...) returns false for anything but a
            // by.c.a_2.
            if (node.m18()) {
                continue;
            } else if (node instanceof f) {
                m1(nodeList);
                continue;
            }

            hasContent = a(layout, node, nodeList, hasContent);
        }

        if (this.fXF.size() > 0) {
            // List.remove(Object) drops only the first occurrence of each collected node.
            for (com.belvovio.comparison.internal.c.a.pd.e.bl.b node : this.fXF) {
                nodes.remove(node);
            }
            this.fXF.clear();
        }

        if (this.fXG.size() > 0) {
            for (Map.Entry<com.belvovio.comparison.internal.c.a.pd.e.bl.b, List<com.belvovio.comparison.internal.c.a.pd.e.bl.b>> entry : this.fXG
                    .entrySet()) {
                // Keys no longer in nodes are skipped; indexOf gives the key's first position and
                // its values go in just after it.
                if (nodes.contains(entry.getKey())) {
                    com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(nodes, entry.getValue(), nodes.indexOf(entry.getKey()) + 1);
                }
            }
            fXG.clear();
        }

        // With foot false, m2 does not pass each placed block's nodes back into this list and
        // counts each block only once in m8.
        m2(nodes, false);
        block = fXA.bAR();
        // The block is fetched again after m2; unless fXB.m2() is true it is aligned, then its
        // nodes are flagged with m1(true) and taken out of the list.
        if (!block.m4()) {
            if (!fXB.m2())
                a(block);
            for (com.belvovio.comparison.internal.c.a.pd.e.bl.b node : block.m15())
            {
                node.m1(true);
                nodes.remove(node);
            }

            // fixAlign is false only for a single v node, which then keeps the bzI().m1 value it
            // already had.
            if (fixAlign)
                fXA.bzI().m1 = block.a(com.belvovio.comparison.internal.c.a.pd.e.bG.b.a_2.RightLogical);
        }
    }

    /**
     * Walks fXD in order, placing each block, placing it with its overflow rows carried to fXE, or
     * calling a(int, List) on the blocks before it and retrying the same index, which m8 being 0
     * then forces through. Returns at once when both queues are empty.
     */
    public void m2(List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> nodes, boolean foot) {
        if (fXD.size() == 0 && fXE.size() == 0)
            return;

        List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> accumulate = new LinkedList<>();
        int i = 0;
        while (i < fXD.size()) {
            com.belvovio.comparison.internal.c.a.pd.e.bt.b block = fXD.get(i);
            // shift is the current bzI().m2 minus the block's m10(): m10() 120 with bzI().m2 300
            // gives 180. A NaN m10() leaves it at 0.
            float shift = 0;
            if (!Float.isNaN(block.m10())) {
                shift = fXA.bzI().m2 - block.m10();
            }
            // For a block whose m4() is true the position is bzI().m2 plus its m11(); otherwise it
            // is the DownLogical extent of its nodes.
            float y = block.m4()
                    ? fXA.bzI().m2 + block.m11() :
                    com.belvovio.comparison.internal.c.a.pd.e.bG.b.a(block.m15(),
                            com.belvovio.comparison.internal.c.a.pd.e.bG.b.a_2.DownLogical);
            a_3 fitResult = a(block, y + shift);
            // A block is always placed when it is the first one tried on a fresh page (m8 is 0),
            // or when its m10 is NaN, even if it does not fit. Without this, a block
            // taller than the page would be retried forever.
            if ((m8 == 0)
                    || Float.isNaN(block.m10())
                    || fitResult == a_3.AllFit || fitResult == a_3.FootnoteFitPartialy) {
                // fXA.m1 gets the position, the nodes get the shift through bG.b.m2, and bzI().m2
                // advances by m11(), so the next block is measured from below this one.
                fXA.m1(y + shift);
                com.belvovio.comparison.internal.c.a.pd.e.bG.b.m2(block.m15(), shift);
                fXA.bzI().m2 += block.m11();
                // On a partial fit, a(i + 1, nodes) handles every block up to and including this
                // one, whose overflow rows were already moved to fXE.
                if (fitResult == a_3.FootnoteFitPartialy) {
                    a(i + 1, nodes);
                }
                // The child rows' nodes go to m1(nodes, ...), then b(i, accumulate) processes the
                // child rows; accumulate is only scratch and is cleared right after.
                m1(nodes, block.m1());
                b(i, accumulate);
                accumulate.clear();
                m8++;
                // With foot true, the block's own nodes are also passed to bG.b.m1 with nodes and
                // m8 gains a second count.
                if (foot) {
                    com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(nodes, block.m15());
                    m8++;
                }
                i++;
            } else if (fitResult == a_3.DontFit) {
                a(i, nodes);
                List<List<com.belvovio.comparison.internal.c.a.pd.e.bt.b>> childBlocks = fXD.get(i).m1();
                for (List<com.belvovio.comparison.internal.c.a.pd.e.bt.b> childBlock : childBlocks) {
                    fXA.fXw.bAl().m1();
                    com.belvovio.comparison.internal.c.a.pd.e.by.b group = fXA.fXw.bAl().bAL();
                    for (com.belvovio.comparison.internal.c.a.pd.e.bt.b row : childBlock) {
                        com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(group.m2(), row.m15());
                    }
                }
            }

            // i counts placed blocks rather than loop passes, so the exception comes once 101
            // blocks have been placed in one call.
            if (i > 100)
                throw new com.belvovio.comparison.internal.c.a.pd.e.c.a.a.c("Too many iterations for document's vertical composing.");
        }

        if (fXD.size() > 0) {
            // After the walk, the nodes of the block from bAR() receive bzI().m2 minus their
            // DownWithOutDescentLogical extent through bG.b.m2, before fXD is emptied.
            List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> nodeList = fXA.bAR().m15();
            if (nodeList.size() > 0) {
                float descent = com.belvovio.comparison.internal.c.a.pd.e.bG.b.a(nodeList,
                        com.belvovio.comparison.internal.c.a.pd.e.bG.b.a_2.DownWithOutDescentLogical);
                com.belvovio.comparison.internal.c.a.pd.e.bG.b.m2(nodeList, fXA.bzI().m2 - descent);
            }
            fXD.clear();
        }

        // fXE is emptied whether or not a(int, List) copied its rows into a block in fXD.
        fXE.clear();
    }

    /**
     * Handles the first count queued blocks: their nodes leave the caller's list and, with their
     * child row nodes, form one group given to fXA.fXw.a. Then fXA.fXw.m24() runs, m8 returns to 0
     * and any fXE rows are queued again in fXD as one block with a single row list.
     */
    private void a(int count, List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> nodes) {
        if (fXD.size() == 0)
            return;

        List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> blockList = new LinkedList<>();
        List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> heightList = new LinkedList<>();

        // For each block, b(i, heightList) processes its child rows and gives the DownLogical
        // value of the last one, which goes to fXA.m2; block.m14() follows.
        for (int i = 0; i < count; i++) {
            com.belvovio.comparison.internal.c.a.pd.e.bt.b block = fXD.get(i);
            com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(blockList, block.m15());
            for (com.belvovio.comparison.internal.c.a.pd.e.bl.b node : block.m15()) {
                nodes.remove(node);
            }
            m1(blockList, block.m1());
            float y = b(i, heightList);
            fXA.m2(y);
            heightList.clear();
            block.m14();
        }
        // m1() runs before grouping; after bG.b.m3 with f.class and by.a_2.class, a group is built
        // only if blockList is non-empty.
        m1();
        com.belvovio.comparison.internal.c.a.pd.e.bG.b.m3(blockList, f.class);
        com.belvovio.comparison.internal.c.a.pd.e.bG.b.m3(blockList,
                com.belvovio.comparison.internal.c.a.pd.e.by.a_2.class);
        if (blockList.size() != 0) {
            p transformedGroup = com.belvovio.comparison.internal.c.a.pd.e.bp.a_2.bAd().aXl()
                    .a((com.belvovio.comparison.internal.c.a.pd.e.bl.b[]) com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(blockList,
                            com.belvovio.comparison.internal.c.a.pd.e.bl.b.class));
            fXA.fXw.a(transformedGroup);
        }
        blockList.clear();

        List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> content = com.belvovio.comparison.internal.c.a.pd.e.bG.b.m4(fXA.fXw.m36());
        com.belvovio.comparison.internal.c.a.pd.e.bl.b group = fXA.fXw.o(content);
        fXA.fXw.a(group);
        // This block is built from bAR() before fXA.fXw.m24(); its m8() and m15() are then given
        // to whatever bAR() returns afterwards, in the last two lines.
        com.belvovio.comparison.internal.c.a.pd.e.bt.b copy = new com.belvovio.comparison.internal.c.a.pd.e.bt.b(fXA.bAR());
        fXA.fXw.m24();
        m8 = 0;

        // Carried rows go to the column group returned after fXA.fXw.bAl().m1(false) and into
        // pageRow; m2 loops while i is below fXD's size, so pageRow is handled in the same call.
        // nrow is a separate list from fXE, so fXE.clear() leaves it intact.
        if (fXE.size() > 0) {
            fXA.fXw.bAl().m1(false);
            com.belvovio.comparison.internal.c.a.pd.e.by.b footcol = fXA.fXw.bAl().bAL();
            for (com.belvovio.comparison.internal.c.a.pd.e.bt.b fblock : fXE) {
                com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(footcol.m2(), fblock.m15());
            }
            com.belvovio.comparison.internal.c.a.pd.e.bt.b pageRow = new com.belvovio.comparison.internal.c.a.pd.e.bt.b();
            List<com.belvovio.comparison.internal.c.a.pd.e.bt.b> nrow = new LinkedList<>();
            com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(nrow, fXE);
            pageRow.m1().add(nrow);
            fXD.add(pageRow);
            m11 = 1;
        } else
            m11 = 0;

        fXA.bAR().m1(copy.m8());
        com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(fXA.bAR().m15(), copy.m15());
    }

    /**
     * Calls fXA.fXw.m47() at most once when any column has m5() false, then gives each column's
     * nodes fWw.m28() + fWw.m17() - fXA.m20() through bG.b.m2; 50 + 700 - 800 gives -50. Nothing
     * happens when there are no columns.
     */
    public void m1() {
        List<com.belvovio.comparison.internal.c.a.pd.e.by.b> columns = fXA.fXw.bAl().m3();
        if (columns.size() > 0) {
            for (com.belvovio.comparison.internal.c.a.pd.e.by.b column : columns) {
                if (!column.m5()) {
                    fXA.fXw.m47();
                    break;
                }
            }

            for (com.belvovio.comparison.internal.c.a.pd.e.by.b column : columns) {
                com.belvovio.comparison.internal.c.a.pd.e.bG.b.m2(column.m2(),
                        fWw.m28() + fWw.m17() - fXA.m20());
            }
        }
    }

    /**
     * Each child row of the queued block at index gets its m13() through bG.b.m2 and its nodes are
     * passed on with nodes. Returns the DownLogical extent of the last row in the last row list,
     * or fXA.m20() when there are no row lists or the last is empty.
     */
    private float b(int index, List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> nodes) {
        float y = fXA.m20();
        for (int i = 0; i < fXD.get(index).m1().size(); i++) {
            List<com.belvovio.comparison.internal.c.a.pd.e.bt.b> childRow = (List<com.belvovio.comparison.internal.c.a.pd.e.bt.b>) fXD.get(index).m1().get(i);
            for (int j = 0; j < childRow.size(); j++) {
                com.belvovio.comparison.internal.c.a.pd.e.bG.b.m2(childRow.get(j).m15(), childRow.get(j).m13());
                com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(nodes, childRow.get(j).m15());
                if (i == fXD.get(index).m1().size() - 1 && j == childRow.size() - 1)
                    y = com.belvovio.comparison.internal.c.a.pd.e.bG.b.a(childRow.get(j).m15(),
                            com.belvovio.comparison.internal.c.a.pd.e.bG.b.a_2.DownLogical);
            }
        }

        return y;
    }

    /**
     * Walks the block's rows in order and stops at the first whose bottom passes fWw.m28() +
     * fWw.m17(); each row that fits is reported through fXA.m2. Where it stopped decides the a_3
     * result.
     */
    private a_3 a(com.belvovio.comparison.internal.c.a.pd.e.bt.b block, float y) {
        float height = this.fXA.m20();
        float top = y + fXA.m20() - fWw.m28();
        boolean loopBreak = false;
        int iFit = 0, jFit = 0;
        List<List<com.belvovio.comparison.internal.c.a.pd.e.bt.b>> childBlocks = block.m1();

        for (int i = 0; i < childBlocks.size(); i++) {
            List<com.belvovio.comparison.internal.c.a.pd.e.bt.b> rowList = childBlocks.get(i);

            for (int j = 0; j < rowList.size(); j++) {
                com.belvovio.comparison.internal.c.a.pd.e.bt.b itemBlock = rowList.get(j);
                float x = 0;
                // x is how far the running top has moved from the row's recorded m10();
                // abs(signum) is 1 for any non-zero m10() and 0 for 0, so an m10() of exactly 0
                // adds nothing. top grows by each row's m11() after x is taken.
                if (!Float.isNaN(itemBlock.m10())) {
                    float direction = Math.abs(Math.signum(itemBlock.m10()));
                    x = (top - itemBlock.m10()) * direction;
                }

                float currY = itemBlock.m12();
                top += itemBlock.m11();
                // With fWw.m28() 50 and m17() 700 the limit is 750: m12() 600 plus x 100 fits,
                // m12() 650 plus x 120 gives 770 and stops the loop.
                if (currY + x <= fWw.m28() + fWw.m17()) {
                    fXA.m2(currY + x - (y - fWw.m28()));
                } else {
                    iFit = i;
                    jFit = j;
                    loopBreak = true;
                    break;
                }
            }

            if (loopBreak) {
                break;
            }
        }

        // A block with no child rows counts as not fitting when y reaches fWw.m28() + fWw.m17() -
        // (fXA.m20() - fWw.m28()), e.g. 50 + 700 - (100 - 50) = 700.
        if ((childBlocks.size() == 0) && y >= fWw.m28() +
                fWw.m17() - (fXA.m20() - fWw.m28())) {
            loopBreak = true;
        }

        if (!loopBreak) {
            return a_3.AllFit;
        }

        // iFit and jFit stay 0 in the empty case, so it ends as DontFit. Every row gets m13()
        // minus (fXA.m20() - fWw.m28()) through m5, and for each of its nodes the first column
        // group holding it is emptied.
        if (loopBreak && (jFit == 0 || iFit < block.m1().size() - 1)) {
            List<com.belvovio.comparison.internal.c.a.pd.e.by.b> columnGroups = this.fXA.fXw.bAl().m3();
            for (int i = 0; i < block.m1().size(); i++) {
                for (com.belvovio.comparison.internal.c.a.pd.e.bt.b rowItem : (List<com.belvovio.comparison.internal.c.a.pd.e.bt.b>) block.m1().get(i)) {
                    rowItem.m5(rowItem.m13() - (height - fWw.m28()));
                    for (com.belvovio.comparison.internal.c.a.pd.e.bl.b node : rowItem.m15()) {
                        for (com.belvovio.comparison.internal.c.a.pd.e.by.b columnGroup : columnGroups) {
                            if (columnGroup.m2().contains(node)) {
                                columnGroup.m2().clear();
                                break;
                            }
                        }
                    }
                }
            }
            return a_3.DontFit;
        }

        // Reached only when the break is at row jFit > 0 of the last row list; the rows before
        // jFit stay in the block.
        List<com.belvovio.comparison.internal.c.a.pd.e.bt.b> fitRows = (List<com.belvovio.comparison.internal.c.a.pd.e.bt.b>) block.m1().get(iFit);
        com.belvovio.comparison.internal.c.a.pd.e.by.b footCol = this.fXA.fXw.bAl().bAL();
        // rows from the first one that did not fit move on to the next page
        while (jFit < fitRows.size()) {
            // Each moved row gets the same m5 adjustment as in DontFit, leaves the column from
            // bAL() and is removed from the block's row list; jFit stays fixed because the list
            // shrinks.
            fitRows.get(jFit).m5(fitRows.get(jFit).m13() - (fXA.m20() - fWw.m28()));
            (fXE).add(fitRows.get(jFit));
            for (com.belvovio.comparison.internal.c.a.pd.e.bl.b node : fitRows.get(jFit).m15()) {
                footCol.m2().remove(node);
            }
            fitRows.remove(jFit);
        }

        return a_3.FootnoteFitPartialy;
    }

    /**
     * Passes nodes and each block's m15() to bG.b.m1, row list by row list, in order.
     */
    private static void m1(List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> nodes,
                           List<List<com.belvovio.comparison.internal.c.a.pd.e.bt.b>> pageRows) {
        if (pageRows.size() == 0)
            return;

        for (List<com.belvovio.comparison.internal.c.a.pd.e.bt.b> row : pageRows) {
            for (com.belvovio.comparison.internal.c.a.pd.e.bt.b block : row) {
                com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(nodes, block.m15());
            }
        }
    }

    /**
     * by.a_2 nodes reach fXA.a in a(...) only while bAR().m4() is false.
     */
    private boolean e(com.belvovio.comparison.internal.c.a.pd.e.bl.b node) {
        return node instanceof com.belvovio.comparison.internal.c.a.pd.e.by.a_2;
    }

    /**
     * Works on the tail copy made in the node loop, so removeAll and bG.b.m3 do not touch the
     * caller's list. Does nothing when fXA.m6() is true.
     */
    private void m1(List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> nodes) {
        if (fXA.m6())
            return;

        nodes.removeAll(com.belvovio.comparison.internal.c.a.pd.e.bG.b.l(f.bAY()));
        com.belvovio.comparison.internal.c.a.pd.e.bG.b.m3(nodes,
                com.belvovio.comparison.internal.c.a.pd.e.by.a_2.class);
        // m1(true) queues the open block in both branches; with nothing left fXA.bAS() follows,
        // otherwise the tail's LeftLogical edge is brought to fWw.m21(): an edge at 130 with m21()
        // 90 gives -40.
        if (nodes.isEmpty()) {
            m1(true);
            fXA.bAS();
        } else {
            m1(true);
            float difference = com.belvovio.comparison.internal.c.a.pd.e.bG.b.a(nodes,
                    com.belvovio.comparison.internal.c.a.pd.e.bG.b.a_2.LeftLogical);
            com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(nodes, -(difference - fWw.m21()));
            fXA.bzI().m1 = fWw.m21();
        }
    }

    /**
     * Per-node step: computes spacing, runs d(nodes, false) when the checks below ask for it,
     * hands the node to fXA.a and returns the hasContent value used for the next node.
     */
    private boolean a(boolean layout, com.belvovio.comparison.internal.c.a.pd.e.bl.b node,
                      List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> nodes, boolean hasContent) {
        float spacing = 0.0F;
        // No spacing for p or by.c.a_2 nodes; for others it is computed once m4 is true or when
        // f(node) is true.
        if (!h(node) && !g(node) && (m4 || f(node)))
            spacing = m2(nodes);

        this.m4 = true;
        // A p node with non-null bzP() skips the fit check and gets d(...) only when bAR().m9() is
        // true. Others get d(...) when bAR().m9() is true or a(node, spacing, hasContent) fails,
        // unless fXA.m6() is true; m4() then runs again.
        if (i(node)) {
            m4();
            if (fXA.bAR().m9()) {
                d(nodes, false);
            }
        } else if (layout && !i(node)) {
            m4();
            if (!fXA.m6() && (fXA.bAR().m9() || !a(node, spacing, hasContent))) {
                d(nodes, false);
                m4();
            }
        }

        if (e(node)) {
            if (!fXA.bAR().m4())
                fXA.a(node, fXG);
        } else
            fXA.a(node, fXG);

        // Only a by.c.a_2 node can return true, through its m1(); this becomes footnoteAdded in
        // the next node's fit check.
        if (g(node)) {
            return ((com.belvovio.comparison.internal.c.a.pd.e.by.c.a_2) node).m1();
        } else
            return false;
    }

    /**
     * True when the first s found under the node has empty text or text starting with a space;
     * false when no s is found.
     */
    private boolean f(com.belvovio.comparison.internal.c.a.pd.e.bl.b node) {
        com.belvovio.comparison.internal.c.a.pd.e.bl.b item = com.belvovio.comparison.internal.c.a.pd.e.bG.b.a(
                com.belvovio.comparison.internal.c.a.pd.e.bG.b.l(node), s.class);
        if (item instanceof s) {
            String text = ((s) item).m7();
            if (text.isEmpty() || text.charAt(0) == ' ') {
                return true;
            }
        }
        return false;
    }

    private boolean g(com.belvovio.comparison.internal.c.a.pd.e.bl.b node) {
        return node instanceof com.belvovio.comparison.internal.c.a.pd.e.by.c.a_2;
    }

    private static boolean h(com.belvovio.comparison.internal.c.a.pd.e.bl.b node) {
        return node instanceof p;
    }

    private boolean i(com.belvovio.comparison.internal.c.a.pd.e.bl.b node) {
        return h(node) && ((p) node).bzP() != null;
    }

    /**
     * Spacing is 0 while bAR().m4() or fXA.fXw.m37() is true; otherwise it is bG.b.e(fWw.bAy()),
     * also passed to bG.b.m1 with the nodes before the first f.bAY().
     */
    private float m2(List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> nodes) {
        float result = 0.0F;
        if (!fXA.bAR().m4() && !fXA.fXw.m37()) {
            List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> trimmed = p(nodes);
            result = com.belvovio.comparison.internal.c.a.pd.e.bG.b.e(fWw.bAy());
            com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(trimmed, result);
        }
        return result;
    }

    /**
     * Only when bAR().m4() is true, picks the value for bAR().m1: fWw.m19() less m23() when
     * bzI().m1 equals m21(), less m4() - m3() when it equals m4() or when fXw.m49() and bAi() is
     * set, never below 0. m19() 12 with m23() 20 gives 0. Float equality is exact and the first
     * match wins.
     */
    private void m4() {
        if (fXA.bAR().m4()) {
            float offset;
            if (fXA.bzI().m1 == fWw.m21()) {
                float shift = fWw.m23();
                offset = Math.max(fWw.m19() - shift, 0.0F);
            } else if (fXA.bzI().m1 == fWw.m4()) {
                float shift = fWw.m4() - fWw.m3();
                offset = Math.max(fWw.m19() - shift, 0.0F);
            } else if (fXA.fXw.m49() && fXA.fXw.bAi() != null) {
                float shift = fWw.m4() - fWw.m3();
                offset = Math.max(fWw.m19() - shift, 0.0F);
            } else
                offset = fWw.m19();


            fXA.bAR().m1(offset);
        }
    }

    /**
     * Returns a subList view ending before the first f.bAY(), or the list itself when it is
     * absent; writes through the result reach the argument list.
     */
    private List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> p(List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> nodes) {
        List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> result = nodes;
        int index = nodes.indexOf(f.bAY());
        if (index != -1)
            result = nodes.subList(0, nodes.indexOf(f.bAY()));

        return result;
    }

    /**
     * Fit check for one node; start and end are read from bAR().m3() and m7() after m4() runs.
     */
    private boolean a(com.belvovio.comparison.internal.c.a.pd.e.bl.b node, float spacing, boolean footnoteAdded) {
        m4();
        float start = fXA.bAR().m3();
        float end = fXA.bAR().m7();
        float size = com.belvovio.comparison.internal.c.a.pd.e.bG.b.k(node);
        boolean result;
        // For a v node when fXw.m49(), bAi() is set and bAj() is DESCRIPTION, end shrinks by how
        // far bG.b.j(node) passes fWw.m4() - fWw.m26(), never growing: 180 against 150 takes 30
        // off, and the new end goes to bAR().m1.
        if ((node instanceof v
                && fXA.fXw.m49()) && (fXA.fXw.bAi() != null)
                && (fXA.fXw.bAj() == k.a_2.DESCRIPTION)) {
            float excess = com.belvovio.comparison.internal.c.a.pd.e.bG.b.j(node) - (fWw.m4() - fWw.m26());
            excess = Math.max(excess, 0.0F);
            end -= excess;
            fXA.bAR().m1(end);
        }

        // A by.c.a_2 node fits unless one was already added and start passes end; others need
        // start + spacing + size strictly below end: 400 + 5 + 64 < 470 fits, size 65 does not.
        if (g(node)) {
            result = !footnoteAdded || start <= end;
        } else
            result = start + spacing + size < end;

        return result;
    }

    /**
     * Works on a copy so the removals leave nodes unchanged; the rest receive fWw.m4() - bzI().m1
     * + fWw.m23() through bG.b.m1, e.g. 500 - 320 + 20 = 200, and bzI().m1 becomes fWw.m21().
     * Skipped when fXA.fXw.m37() is true.
     */
    private void m4(List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> nodes) {
        if (fXA.fXw.m37())
            return;

        List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> nodeList = new ArrayList<>(nodes);
        nodeList.removeAll(com.belvovio.comparison.internal.c.a.pd.e.bG.b.l(f.bAY()));
        com.belvovio.comparison.internal.c.a.pd.e.bG.b.m3(nodeList,
                com.belvovio.comparison.internal.c.a.pd.e.by.a_2.class);
        com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(nodeList, fWw.m4() - fXA.bzI().m1 + fWw.m23());
        fXA.bzI().m1 = fWw.m21();
    }

    /**
     * m1(changeSpace) and fXA.a run before measuring, so the offset uses bzI().m1 after both; the
     * nodes before the first f.bAY() get minus the gap between their LeftLogical edge and
     * bzI().m1, e.g. 260 against 90 gives -170.
     */
    private void d(List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> nodes, boolean changeSpace) {
        m1(changeSpace);
        fXA.a(fWw.bAy(), changeSpace);
        List<com.belvovio.comparison.internal.c.a.pd.e.bl.b> trimmed = p(nodes);
        float line = com.belvovio.comparison.internal.c.a.pd.e.bG.b.a(trimmed,
                com.belvovio.comparison.internal.c.a.pd.e.bG.b.a_2.LeftLogical) - fXA.bzI().m1;
        com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(trimmed, -line);
    }

    /**
     * The open block goes to a(block) in every case except when fXB.m2() and justifyMatters are
     * both true; nothing happens when bAR().m4() is true.
     */
    private void m2(boolean justifyMatters) {
        if (!fXA.bAR().m4()) {
            if (!fXB.m2()) {
                a(fXA.bAR());
            } else {
                if (!justifyMatters)
                    a(fXA.bAR());
            }
        }
    }

    /**
     * Queues the block from bAR(): in fXD for normal placement or, when fXA.bAT().m3() is true, as
     * a footnote block in fXE, the last row list of fXC and fXF. Does nothing when bAR().m8() is
     * true.
     */
    public void m1(boolean justifyMatters) {
        if (fXA.bAR().m8())
            return;

        com.belvovio.comparison.internal.c.a.pd.e.bt.b newBlock;
        if (!fXA.bAR().m4()) {
            m2(justifyMatters);
            newBlock = fXA.bAR();
            float width = com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(newBlock.m15(), false);
            // When bG.b.m1 reports width 0, m2 and m3 get bzI().m2 - fWw.bAy().m5() and that m5();
            // otherwise the UpLogical extent and max(width, m5()).
            if (width == 0.0F) {
                newBlock.m2(fXA.bzI().m2 - fWw.bAy().m5());
                newBlock.m3(fWw.bAy().m5());
            } else {
                newBlock.m2(com.belvovio.comparison.internal.c.a.pd.e.bG.b.a(newBlock.m15(),
                        com.belvovio.comparison.internal.c.a.pd.e.bG.b.a_2.UpLogical));
                newBlock.m3(Math.max(width, fWw.bAy().m5()));
            }

            // Away from fWw.m28(), m2 and m3 receive the block's m10() minus and m11() plus
            // fWw.m11(), and fWw.m12() as well when justifyMatters is true and bAT().m3() is
            // false.
            if (fXA.bzI().m2 != fWw.m28()) {
                newBlock.m2(newBlock.m10() - fWw.m11());
                newBlock.m3(newBlock.m11() + fWw.m11());
                if (justifyMatters && !fXA.bAT().m3()) {
                    newBlock.m2(newBlock.m10() - fWw.m12());
                    newBlock.m3(newBlock.m11() + fWw.m12());
                }
            }

            if (!fXA.bAT().m3()) {
                fXD.add(new com.belvovio.comparison.internal.c.a.pd.e.bt.b(newBlock));
            } else {
                // The m5 value is fXA.m21() minus the block's m10(), plus a full fXA.m20() -
                // fWw.m28() when m11 is 1; fXA.m3 then gets fXA.m21() plus the block's m11().
                newBlock.m5(fXA.m21() - newBlock.m10() + (fXA.m20() - fWw.m28()) * m11);
                newBlock.m4(com.belvovio.comparison.internal.c.a.pd.e.bG.b.a(newBlock.m15(),
                        com.belvovio.comparison.internal.c.a.pd.e.bG.b.a_2.DownLogical));
                fXA.m3(fXA.m21() + newBlock.m11());
                com.belvovio.comparison.internal.c.a.pd.e.bt.b fnBlock = new com.belvovio.comparison.internal.c.a.pd.e.bt.b(newBlock);
                (fXE).add(fnBlock);
                // fXC.m1() must already hold a row list added by m2(), or get(size() - 1) throws;
                // the first footnote block of a row list gets bAL().bAW() inserted at the front of
                // its m15() list.
                List<com.belvovio.comparison.internal.c.a.pd.e.bt.b> rows = (List<com.belvovio.comparison.internal.c.a.pd.e.bt.b>) fXC.m1().get(fXC.m1().size() - 1);
                com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(fXA.fXw.bAl().bAL().m2(), fnBlock.m15());
                if (rows.size() == 0) {
                    fnBlock.m15().add(0, fXA.fXw.bAl().bAL().bAW());
                }

                rows.add(fnBlock);
                com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(fXF, fnBlock.m15());
            }
            newBlock.m14();
        } else if (justifyMatters && (!fXA.fXw.m49() || fXA.fXw.bAi() != null)) {
            newBlock = fXA.bAR();
            newBlock.m2(Float.NaN);
            newBlock.m3(fWw.bAy().m5());
            if (fXA.bzI().m2 != fWw.m28()) {
                newBlock.m3(newBlock.m11() + fWw.m11());
                if (justifyMatters && !fXA.bAT().m3()) {
                    newBlock.m3(newBlock.m11() + fWw.m12());
                }
            }

            if (!fXA.bAT().m3()) {
                fXD.add(new com.belvovio.comparison.internal.c.a.pd.e.bt.b(newBlock));
            } else {
                // Here the m5 value is only the m11-scaled fXA.m20() - fWw.m28(), and m4 gets
                // fXA.m21() plus the block's m11().
                newBlock.m5((fXA.m20() - fWw.m28()) * m11);
                newBlock.m4(fXA.m21() + newBlock.m11());
                fXA.m3(fXA.m21() + newBlock.m11());
                com.belvovio.comparison.internal.c.a.pd.e.bt.b fnBlock = new com.belvovio.comparison.internal.c.a.pd.e.bt.b(newBlock);
                (fXE).add(fnBlock);
                com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(fXA.fXw.bAl().bAL().m2(), fnBlock.m15());
                List<com.belvovio.comparison.internal.c.a.pd.e.bt.b> rows = (List<com.belvovio.comparison.internal.c.a.pd.e.bt.b>) fXC.m1().get(fXC.m1().size() - 1);
                if (rows.size() == 0) {
                    fnBlock.m15().add(0, fXA.fXw.bAl().bAL().bAW());
                }

                rows.add(fnBlock);
                com.belvovio.comparison.internal.c.a.pd.e.bG.b.m1(fXF, fnBlock.m15());
            }
        }

        // SingleSpace goes to fXA.fXw when fXw.m49() and either bAi() is set or anything is
        // queued; fXw.m11(false) follows only when bAi() is null.
        if (fXA.fXw.m49() && (fXA.fXw.bAi() != null || fXD.size() > 0 || fXE.size() > 0)) {
            fXA.fXw.a(com.belvovio.comparison.internal.c.a.pd.e.bq.b.c.SingleSpace);
            if (fXA.fXw.bAi() == null) {
                fXA.fXw.m11(false);
            }
        }
        fWw.m38();
        fXA.bAR().m2(false);
    }

    /**
     * Starts a new row list in fXC; the footnote branches of m1(boolean) add to the most recent
     * one.
     */
    public void m2() {
        this.fXC.m1().add(new LinkedList<com.belvovio.comparison.internal.c.a.pd.e.bt.b>());
    }

    public final void a(e.a_2 alignment) {
        fXB.a(alignment);
    }

    /**
     * Blocks whose m4() is true are not passed to fXB.
     */
    public final void a(com.belvovio.comparison.internal.c.a.pd.e.bt.b block) {
        if (!block.m4()) {
            fXB.a(block);
        }
    }
}

/*
 * Pads nested list paragraphs to a common depth with a three-state machine shared by advanceScan
 * and applyPadding: advanceScan counts kind-8 nodes up and applyPadding counts them down, so the
 * calls need to be balanced for pendingCount to return to zero. Closed kind-20 paragraphs are
 * queued in pending with their depth, and a kind-19 node reached in the initial state gets
 * maxDepth as its numbering level and triggers the padding.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.EntryCollection;

final class NestedListPadder {
    /**
     * Initial state.
     */
    private static final int InitialState = 0;
    /**
     * Collecting information about nested list.
     */
    private static final int CollectingState = 1;
    /**
     * Processing a nested list.
     */
    private static final int IdleState = 2;
    /**
     * Paragraphs to pad, each with its nesting depth.
     */
    private EntryCollection<LayoutProperties> pending;
    /**
     * Only the three state constants are ever assigned, so the default branches in both switches
     * are not reached.
     */
    private int state = InitialState;
    /**
     * Current nested level. 0 based.
     */
    private int depth;
    /**
     * Maximum number of nested level level in a list.
     */
    private int maxDepth;
    /**
     * The number of pending padding paragraphs for added list.
     */
    private int pendingCount;
    /**
     * Flag indicating that pending paragraphs are collected and padded.
     */
    private boolean collectPending;

    NestedListPadder(boolean hasNestedListSupport, Document3 owner) {
        this.builder = owner;
        this.collectPending = true;
        if (collectPending) {
            this.pending = new EntryCollection<LayoutProperties>();
        }
    }

    private Document3 builder;

    static boolean isListBoundary(LayoutProperties pB) {
        int kind = pB.getNode().getKind();
        if (kind != 20 && kind != 8) {

            return false;
        } else {

            return true;
        }
    }

    final int advanceScan(LayoutProperties builder) {
        switch (this.state) {
            case InitialState: {
                // A kind-20 node starts a new scan with depth reset to 0, while maxDepth is kept
                // across scans.
                if (builder.getNode().getKind() == 20) {
                    this.state = CollectingState;
                    this.depth = 0;
                }
                break;
            }

            case CollectingState: {
                // The first kind-8 node adds one level and switches to IdleState, where further
                // kind-8 nodes are only counted and do not raise depth again.
                if (builder.getNode().getKind() == 8) {
                    ++this.depth;
                    this.state = IdleState;
                    this.pendingCount = 1;
                }
                break;
            }

            case IdleState: {
                if (builder.getNode().getKind() == 8) {
                    ++this.pendingCount;
                }
                break;
            }

            default: {
                throw new IllegalStateException("Please report exception");
            }
        }

        return 0;
    }

    final int applyPadding(LayoutProperties pB) {
        switch (this.state) {
            case InitialState: {
                // The numbering level is set to the deepest value seen, then queued paragraphs are
                // padded.
                if (pB.getNode().getKind() == 19) {
                    ((ListNode) pB.getNode()).getNumbering().setLevel(this.maxDepth);
                    if (this.collectPending) {
                        this.padPending();
                    }
                }
                break;
            }

            case CollectingState: {
                // Closing a kind-20 node returns to InitialState and records its depth; depths 1
                // then 2 leave maxDepth at 2.
                if (pB.getNode().getKind() == 20) {
                    this.state = InitialState;
                    if (this.maxDepth < this.depth) {
                        this.maxDepth = this.depth;
                    }

                    if (this.collectPending) {
                        this.pending.add(pB, this.depth);
                    }
                }
                break;
            }

            case IdleState: {
                if (pB.getNode().getKind() == 8) {
                    --this.pendingCount;
                    // Once every counted kind-8 node has been unwound, collecting further levels
                    // resumes.
                    if (this.pendingCount == 0) {
                        this.state = CollectingState;
                    }
                }
                break;
            }

            default: {
                throw new IllegalStateException("Please report exception");
            }
        }

        return 0;
    }

    private void padPending() {
        for (EntryCollection.EntryIterator<LayoutProperties> iter = this.pending.iterator(); iter.moveNext(); ) {
            LayoutProperties paragraph = iter.current();
            // Each queued paragraph gets maxDepth minus its index value in padding children; with
            // maxDepth 3 and index 1, two PaddingNode(8) children are added, and an index equal to
            // maxDepth adds none.
            int diff = this.maxDepth - iter.index();
            for (int i = 0; i < diff; i++) {
                paragraph.getNode().getKind();
                paragraph.addChild(new LayoutProperties(this.builder, new PaddingNode(8)));
            }
        }
    }
}

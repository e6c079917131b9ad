/*
 * A node in a tree of byte-pattern matchers that scan one shared data array. A child is entered
 * when one of its head patterns matches at the parent's position, scans forward until one of its
 * tail patterns matches, and then reports itself to its listener, which setChildren makes the
 * parent; the parent resumes at the end the child reports. Nodes that are IndexCounter instances
 * count scan passes and ignore tails until the count reaches a limit popped from the parent's
 * operand stack.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.rendering.system.runtime.helpers.BitOps;

abstract class PatternNode implements MatchListener
{
    protected int position;
    protected byte[][] headPatterns;
    protected byte[][] tailPatterns;
    protected byte[] data;
    private boolean enabled;
    private boolean done;
    private boolean terminal;
    private PatternNode parent;
    private MatchListener listener;
    private MatchStartListener secondListener;
    private PatternNode[] children;
    private boolean consuming;

    public PatternNode(final PatternNode parent, final byte[] data) {
        this.data = data;
        this.children = new PatternNode[0];
        this.enabled = true;
        this.done = false;
        this.consuming = false;
        this.terminal = false;
        this.parent = parent;
    }

    public final PatternNode getParent() {
        return this.parent;
    }

    public final byte[][] getHeadPatterns() {
        return this.headPatterns;
    }

    public final byte[][] getTailPatterns() {
        return this.tailPatterns;
    }

    public final PatternNode[] getChildren() {
        return this.children;
    }

    public final void setChildren(final PatternNode[] value) {
        this.detachChildren();
        this.children = value;
        this.attachChildren();
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(final boolean value) {
        this.enabled = value;
    }

    protected final boolean isDone() {
        return this.done;
    }

    protected final void setDone(final boolean value) {
        this.done = value;
    }

    public final boolean isTerminal() {
        return this.terminal;
    }

    public final void setTerminal(final boolean value) {
        this.terminal = value;
    }

    protected final boolean isConsuming() {
        return this.consuming;
    }

    protected final void setConsuming(final boolean value) {
        this.consuming = value;
    }

    public final MatchListener getListener() {
        return this.listener;
    }

    public final void setListener(final MatchListener value) {
        this.listener = value;
    }

    public final MatchStartListener getSecondListener() {
        return this.secondListener;
    }

    @Override
    public void onEvent(final Object token) {
    }

    public void match(int startIndex, int[] endIndex) {
        this.reset();
        this.prepareState();
        int dataIndex = this.position = startIndex;
        final int[] tempIndex = new int[1];
        final int[] childIndex = new int[1];
        final byte[][] tempPattern = new byte[1][];
        boolean flag = false;
        // A terminal node whose tail already matches at the start ends at once without entering
        // the scan loop.
        if (this.isTerminal() && this.matchTail(startIndex, endIndex) != null) {
            flag = true;
        }
        if (!flag) {
            do {
                this.advance(dataIndex);
                PatternNode node = null;
                // Children are tried in array order; the first enabled one whose head matches is
                // matched recursively from just past its head, and the scan resumes at the end it
                // reports.
                for (PatternNode aChild : this.getChildren()) {
                    if (!(aChild.isEnabled() && aChild.matchHead(dataIndex, tempPattern, tempIndex))) {
                        continue;
                    }
                    node = aChild;
                    dataIndex = tempIndex[0];
                    node.match(dataIndex, childIndex);
                    dataIndex = childIndex[0];
                    break;
                }
                // A non-consuming child ends on the last byte of its tail, e.g. a 2-byte tail at
                // 10 ends at 11, so stepping puts the parent at 12; a consuming child ends on the
                // tail's first byte, which the parent reads again.
                if (node == null || !node.isConsuming()) {
                    ++dataIndex;
                }
            } while (this.matchTail(dataIndex, endIndex) == null && dataIndex < this.data.length - 1);
        }
        // When the data runs out with no tail found, the last scanned position becomes the end, so
        // endIndex is never left at -1 here.
        if (endIndex[0] == -1 && dataIndex >= this.data.length - 1) {
            endIndex[0] = dataIndex;
        }
        this.notifyListener();
        this.reset();
    }

    /**
     * A limit of Integer.MIN_VALUE makes count < limit false, so tails are accepted at once unless
     * prepareState sets a limit.
     */
    public void reset() {
        this.setDone(false);
        final IndexCounter counter = BitOps.as(this, IndexCounter.class);
        if (counter != null) {
            counter.setCount(0);
            counter.setLimit(Integer.MIN_VALUE);
        }
    }

    /**
     * The first head pattern that matches wins and the end is the byte after it, e.g. a 3-byte
     * head at 5 gives 8.
     */
    protected boolean matchHead(final int startIndex, final byte[][] matchedHeadPattern, final int[] endIndex) {
        matchedHeadPattern[0] = null;
        endIndex[0] = -1;
        for (final byte[] pattern : this.getHeadPatterns()) {
            if (ByteSearch.matchesAt(this.data, startIndex, pattern)) {
                endIndex[0] = startIndex + pattern.length;
                matchedHeadPattern[0] = pattern;
                return true;
            }
        }
        return false;
    }

    protected byte[] matchTail(final int startIndex, final int[] endIndex) {
        for (final byte[] t : this.getTailPatterns()) {
            // This check sits inside the loop, so a done node ends early only when it has at least
            // one tail pattern.
            if (this.isDone()) {
                endIndex[0] = startIndex;
                return new byte[0];
            }
            if (ByteSearch.matchesAt(this.data, startIndex, t)) {
                final IndexCounter counter = BitOps.as(this, IndexCounter.class);
                // With a limit of 3, advance has raised the count to 1 and then 2 on the first two
                // passes, so matching tails are skipped; on the third pass the count is 3 and the
                // tail is accepted.
                if (counter != null && counter.getCount() < counter.getLimit()) {
                    continue;
                }
                if (!this.isConsuming()) {
                    endIndex[0] = startIndex + t.length - 1;
                }
                else {
                    endIndex[0] = startIndex;
                }
                return t;
            }
        }
        endIndex[0] = -1;
        return null;
    }

    protected void prepareState() {
        final IndexCounter counter = BitOps.as(this, IndexCounter.class);
        if (counter != null) {
            // The value is popped before its type is checked, so a non-Double operand is removed
            // and the limit stays at Integer.MIN_VALUE from the preceding reset.
            final ResourceProvider provider = BitOps.as(this.getParent(), ResourceProvider.class);
            if (provider != null && provider.getOperandStack().size() > 0) {
                final Object count = provider.getOperandStack().pop();
                if (BitOps.is(count, Double.class)) {
                    counter.setLimit(BitOps.toInt(BitOps.unbox(count, Double.TYPE), 14));
                }
            }
        }
        if (this.getSecondListener() != null) {
            this.getSecondListener().onMatchStart(this);
        }
    }

    protected void notifyListener() {
        if (this.getListener() != null) {
            this.getListener().onEvent(this);
        }
    }

    protected void advance(final int index) {
        final IndexCounter counter = BitOps.as(this, IndexCounter.class);
        if (counter != null) {
            counter.setCount(counter.getCount() + 1);
        }
    }

    /**
     * Each child's finished match then reaches this node's onEvent through notifyListener.
     */
    private void attachChildren() {
        for (final PatternNode aChild : this.children) {
            aChild.setListener(this);
        }
    }

    private void detachChildren() {
        if (this.children != null && this.children.length > 0) {
            for (final PatternNode aChild : this.children) {
                aChild.setListener(null);
            }
        }
    }
}

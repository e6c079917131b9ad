/*
 * Converts the code stream of a TokenSource into text held in a char buffer that the caller reads
 * through read, skip and truncate. Each read pulls codes one at a time: open and close codes push
 * and pop levels on a StateStack of modes, token codes can change the current group's mode, mark
 * the group as ignored, or append tabs and fixed text, and node codes copy a node's own text. Text
 * is written only in modes 0 and 33 and never inside a marked group. The buffer stays
 * zero-terminated at writePos, and a node that could not finish for lack of room is kept in
 * pendingNode for the next read.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.enumsupport.GenericDelegate;
import com.belvovio.comparison.internal.mail.runtime.core.MathUtils;
import com.belvovio.comparison.internal.mail.runtime.core.ObjectUtils;
import com.belvovio.comparison.internal.mail.runtime.core.Platform;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.types.BitMask;
import com.belvovio.comparison.internal.mail.runtime.types.InstanceFactory;

import java.util.Arrays;

class StreamDecoder extends TextReader {
    private StateStack states = new StateStack();

    private char[] buffer;
    private int writePos;
    private int readOffset;
    private boolean skipping;
    private boolean sawFlag;
    private final TokenSource tokenSource;
    private ParseNode pendingNode;
    private boolean suppressed;

    public StreamDecoder(TokenSource tokenSource, int maxLength) {
        this.tokenSource = tokenSource;
        // Replaces the default stack with one whose spill array starts at 16 entries.
        states = new StateStack(10 + 6);
        this.maxLength = maxLength;
        // The extra slot holds the terminating zero, and the first allocation is capped at 4096
        // chars however large maxLength is.
        buffer = new char[(int) MathUtils.min(maxLength + 1L, 4096L)];
    }

    // Compacts the buffer in place, or grows it when compacting is not enough.
    private boolean ensureCapacity() {
        // Compacts when moving the unread chars [readOffset, writePos] to the front leaves at
        // least six free slots and either something has been consumed or the buffer is already at
        // its final size. With length 4096, readOffset 100 and writePos 4093, 3993 chars remain
        // and 103 slots are free, so the chars move and writePos becomes 3993. Offsets and lengths
        // are doubled for arrayCopy, and the +1 carries the terminator.
        if (buffer.length - (writePos - readOffset) >= 6 && (readOffset >= 1 || buffer.length >= maxLength + 1L)) {
            Platform.arrayCopy(ArrayUtils.asArray(buffer), readOffset * 2, ArrayUtils.asArray(buffer), 0, (writePos - readOffset + 1) * 2);
            writePos -= readOffset;
            readOffset = 0;
            return true;
        }
        // Once the buffer is maxLength + 6 long it cannot grow, and returning false tells read
        // that no room was made.
        if (buffer.length >= maxLength + 5L + 1L)
            return false;
        // Growth doubles the length, capped at maxLength + 6 and at Integer.MAX_VALUE: with
        // maxLength 10000, a buffer of 4096 becomes 8192 and then 10006.
        long newLen = buffer.length * 2;
        if (newLen > maxLength + 5L + 1L)
            newLen = maxLength + 5L + 1L;
        if (newLen > Integer.MAX_VALUE)
            newLen = Integer.MAX_VALUE;
        char[] newArr = new char[(int) (newLen)];
        Platform.arrayCopy(ArrayUtils.asArray(buffer), readOffset * 2, ArrayUtils.asArray(newArr), 0, (writePos - readOffset + 1) * 2);
        buffer = newArr;
        writePos -= readOffset;
        readOffset = 0;
        return true;
    }

    private void appendText(String s) {
        // Callers leave at least six free slots before text is appended, which holds the text and
        // the trailing zero.
        StringUtils.copyTo(s, 0, buffer, writePos, s.length());
        writePos += s.length();
        buffer[writePos] = 0;
    }

    private void handleCode(int code) {
        // Code 1 finishes, 2 and 3 open and close a level, 5 handles a node's tokens and 7 copies
        // a node's text; 0, 6 and unlisted codes change nothing here.
        switch (code) {
            case 0:
                break;
            case 1:
                finish();
                break;
            case 6:
                break;

            case 2:
                enterState();
                break;
            case 3:
                leaveState();
                break;
            case 4:
                handleNode(tokenSource.getCurrentNode());
                break;
            case 5:
                processTokens(tokenSource.getCurrentNode());
                break;
            case 7:
                writeNode(tokenSource.getCurrentNode());
                break;
        }
    }

    /**
     * A new level inherits its parent's mode through enter. Outside a marked group, the new group
     * starts in skipping state, so its first tokens decide how it is handled.
     */
    private void enterState() {
        states.enter();
        if (!states.isMarked()) {
            skipping = true;
            sawFlag = false;
        }
    }

    private void handleNode(ParseNode parseNode) {
    }

    /**
     * mark adds an extra level above the marked group, so closing that group pops twice. For
     * example, a group opened at depth 1 reaches depth 2; mark sets markedDepth 2 and depth 3; on
     * close, the first leave reaches 2 and clears the mark, and the second reaches 1. Closing an
     * inner group while still marked pops only once.
     */
    private void leaveState() {
        if (states.isMarked()) {
            states.leave();
            if (states.isMarked()) return;
        }
        skipping = false;
        if (states.canLeave())
            states.leave();
    }

    /**
     * Pops every level above 1, then sets finished, which stops the loop in read.
     */
    private void finish() {
        while (states.canLeave())
            leaveState();
        finished = true;
    }

    private void processTokens(ParseNode parseNode) {
        // Tokens inside a marked group are ignored.
        if (states.isMarked())
        {
            return;
        }

        ParseNode.NodeIterator tokens = parseNode.getContent().getTokens().createIterator();
        while (tokens.moveNext()) {
            Token token = tokens.getCurrent().getToken();
            // While skipping, type 1 tokens only set sawFlag. The first other token ends skipping
            // and either marks the group, changes its mode and moves on, or falls through to be
            // handled as ordinary content.
            if (skipping) {
                if ((int) token.getType() == 1) {
                    sawFlag = true;
                    continue;
                }
                skipping = false;
                switch (token.getType()) {
                    case 15:
                    case 24:
                    case 49:
                    case 245:
                    case 314:
                        // These types mark the group, so the rest of this node and everything in
                        // the group is ignored until it closes.
                        states.mark();
                        return;
                    case 174:
                        // Some mode changes depend on the current mode: 174 moves 0 to 1, 209
                        // moves 1 to 2, 267 moves 1 to 3 and 251 moves 0 to 4, while 176 and 318
                        // set 33 and 12 unconditionally.
                        if (states.currentMode() == 0) {
                            states.setMode((byte) 1);
                        }

                        continue;
                    case 176:
                        states.setMode((byte) 33);
                        continue;
                    case 209:
                        if (states.currentMode() == 1) {
                            states.setMode((byte) 2);
                        }

                        continue;
                    case 251:
                        if (states.currentMode() == 0) {
                            states.setMode((byte) 4);
                        }

                        continue;
                    case 267:
                        if (states.currentMode() == 1) {
                            states.setMode((byte) 3);
                        }

                        continue;
                    case 318:
                        states.setMode((byte) 12);
                        continue;
                    default:
                        // After a type 1 token, any type not listed above marks the group; without
                        // one, the token is processed below as ordinary content.
                        if (sawFlag) {
                            states.mark();
                            return;
                        }

                        break;
                }
            }

            switch (token.getType()) {
                case 152:
                    // A non-zero parameter on type 152 stops tabs and fixed text in modes 0 and 33
                    // until a later 152 with parameter 0.
                    suppressed = token.getParameter() != 0;
                    break;
                case 125:
                    if (!suppressed) {
                        switch (states.currentMode()) {
                            case 0:
                            case 33:
                                appendText("\t");
                                break;
                        }
                    }

                    break;
                case 118:
                    if (!suppressed) {
                        switch (states.currentMode()) {
                            case 0:
                            case 33:
                                appendText("\t");
                                break;
                        }
                    }

                    break;
                case 40:

                case 47:

                case 67:
                    if (!suppressed) {
                        switch (states.currentMode()) {
                            case 0:
                            case 33:
                                appendText(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] { 51, 80 }));
                                break;
                        }
                    }

                    break;
            }
            // Checked after each token so that every append starts with six free slots; the node
            // is kept so read hands it back here on its next call.
            if (buffer.length - writePos < 6) {
                pendingNode = parseNode;
                return;
            }
        }
        pendingNode = null;
    }

    private void writeNode(ParseNode node) {
        if (states.isMarked())
        {
            return;
        }

        // Mode 33 writes even when suppressed, mode 0 writes only when not suppressed, and every
        // other mode writes nothing and ends skipping.
        switch (states.currentMode()) {
            case 33:
                break;
            case 0:
                if (suppressed) return;
                break;
            default:
                skipping = false;
                return;
        }
        node.setConsumed(true);
        // One slot is held back for the terminator. With length 4096 and writePos 4000, up to 95
        // chars are read; if all 95 arrive, writePos reaches 4095, the last index before the
        // terminator, and the node stays pending.
        int written = node.getTextReader().read(buffer, writePos, buffer.length - writePos - 1);
        writePos += written;
        buffer[writePos] = 0;
        if (writePos == buffer.length - 1) {
            pendingNode = node;
        } else pendingNode = null;
    }

    @Override
    public boolean read(char[][] data, int[] startIndex, int[] charsLoaded, int[] bufSize) {
        if (buffer.length - writePos >= 6 || ensureCapacity()) {
            int oldPos = writePos;
            // A node cut short by a full buffer is resumed before any new code is pulled.
            if (pendingNode != null) {
                if (pendingNode.getKind() == 5)
                    processTokens(pendingNode);
                else
                    writeNode(pendingNode);
            }
            while (!finished) {
                if (buffer.length - writePos < 6) {
                    break;
                }
                // Code 0 ends this round; read returns before handleCode sees it.
                int code = tokenSource.nextCode();
                if (code == 0)
                    break;
                handleCode(code);
            }
            data[0] = buffer;
            // The caller's positions shift by the same amount the text moved: startIndex 100 and
            // charsLoaded 150 become 0 and 50 after compaction to readOffset 0.
            if (startIndex[0] != readOffset) {
                charsLoaded[0] = readOffset + (charsLoaded[0] - startIndex[0]);
                startIndex[0] = readOffset;
            }
            bufSize[0] = writePos;
            // When nothing was added, the return value is finished, so false means the caller may
            // read again and true means the stream ended.
            if (bufSize[0] == oldPos) return finished;
            return true;
        } else return true;
    }

    @Override
    public int truncate(int dst, int src) {
        // Removes chars dst up to src by moving the tail down and re-terminating, then returns the
        // new end. With writePos 20, truncate(5, 8) moves 12 chars to index 5 and returns 17; when
        // src equals writePos the text is simply cut at dst.
        if (src == writePos) {
            writePos = dst;
            buffer[dst] = 0;
            return dst;
        }
        Platform.arrayCopy(ArrayUtils.asArray(buffer), src * 2, ArrayUtils.asArray(buffer), dst * 2, (writePos - src) * 2);
        writePos = dst + (writePos - src);
        buffer[writePos] = 0;
        return writePos;
    }

    @Override
    public void skip(int count) {
        // Consumed chars stay in the buffer until ensureCapacity compacts them away.
        readOffset += count;
    }

    /**
     * Stack of modes stored as runs: top holds the current mode and how many nested levels share
     * it, so enter only increments a count. A level's mode is copied out to its own entry only
     * when it changes.
     */
    private static class StateStack extends GenericDelegate {
        public StateStack() {
        }

        public StateStack(int capacity) {
            depth = 0;
            markedDepth = 0;
            top = new StateEntry();
            stack = (StateEntry[]) ArrayUtils.unwrap(ArrayUtils.createInstance(BitMask.typeOf(StateEntry.class), capacity));
            stackSize = 0;
            top.count = 1;
            top.mode = 0;
        }

        public final byte currentMode() {
            return top.mode;
        }

        /**
         * unshare splits off the current level first, so the new mode does not leak into parent
         * levels that share the run.
         */
        public final void setMode(byte val) {
            unshare();
            top.mode = val;
        }

        public final boolean isMarked() {
            return markedDepth != 0;
        }

        public final boolean canLeave() {
            return depth > 1;
        }

        /**
         * Spills at Short.MAX_VALUE so the short count never overflows; the spilled run keeps the
         * same mode.
         */
        public final void enter() {
            depth++;
            top.count = (short) (top.count + 1);
            if (top.count == Short.MAX_VALUE)
                spill();
        }

        /**
         * markedDepth records the depth before the extra level that enter adds, so the mark clears
         * when leave returns to it.
         */
        public final void mark() {
            markedDepth = depth;
            enter();
        }

        /**
         * Depth 1 is the floor and is never popped. When a run's count reaches 0, the previous run
         * comes back from the array, which restores the parent's mode.
         */
        public final void leave() {
            if (depth > 1) {
                top.count = (short) (top.count - 1);
                if (top.count == 0 && stackSize != 0)
                    stack[--stackSize].copyTo(top);
                if (--depth == markedDepth)
                    markedDepth = 0;
            }
        }

        public final void unshare() {
            if (top.count > 1)
                spill();
        }

        /**
         * With mode 0 shared by three levels, setMode(1) saves {0, 2} to the array and leaves top
         * {1, 1}; two leaves later, top is {0, 2} again. Writing into stack[stackSize] with copyTo
         * requires that slot to already hold an entry.
         */
        private void spill() {
            // A full array is doubled and its used entries copied over before the push.
            if (stackSize == stack.length) {
                StateEntry[] newStack = (StateEntry[]) ArrayUtils.unwrap(ArrayUtils.createInstance(BitMask.typeOf(StateEntry.class), stackSize * 2));
                ArrayUtils.copy(ArrayUtils.asArray(stack), 0, ArrayUtils.asArray(newStack), 0, stackSize);
                stack = newStack;
            }
            top.copyTo(stack[stackSize]);
            stack[stackSize].count = (short) (stack[stackSize].count - 1);
            stackSize++;
            top.count = 1;
        }

        /**
         * The spill array is shared, not copied, so later spills in either instance write into the
         * same array.
         */
        public void copyTo(StateStack t) {
            t.depth = depth;
            t.markedDepth = markedDepth;
            top.copyTo(t.top);
            t.stack = stack;
            t.stackSize = stackSize;
        }

        public StateStack copy() {
            StateStack newInstance = new StateStack();
            copyTo(newInstance);
            return newInstance;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean sameAs(StateStack other) {
            return other.depth == depth && other.markedDepth == markedDepth && ObjectUtils.areEqual(other.top, top)
                    && ObjectUtils.areEqual(other.stack, stack) && other.stackSize == stackSize;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((top == null) ? 0 : top.hashCode());
            result = prime * result + depth;
            result = prime * result + markedDepth;
            result = prime * result + Arrays.hashCode(stack);
            result = prime * result + stackSize;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            assert obj != null;

            if (ObjectUtils.referenceEquals(null, obj)) {
                return false;
            }

            if (ObjectUtils.referenceEquals(this, obj)) {
                return true;
            }

            if (!(obj instanceof StateStack))
                return false;

            return sameAs((StateStack) obj);
        }

        /**
         * These capitalised overrides delegate to copy and copyTo, so all copying paths behave the
         * same.
         */
        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object o) {
            copyTo((StateStack) o);
        }

        private int depth;
        private int markedDepth;
        private StateEntry top = new StateEntry();
        private StateEntry[] stack;
        private int stackSize;

        /**
         * One run of levels: its mode, and in count, how many consecutive levels share that mode.
         */
        public static class StateEntry extends GenericDelegate {
            public byte mode;
            public short count;

            public StateEntry() {
            }

            public void copyTo(StateEntry t) {
                t.mode = mode;
                t.count = count;
            }

            static {
                // Registers a factory that builds blank StateEntry instances for StateEntry.class
                // with BitMask.
                BitMask.registerFactory(StateEntry.class, new InstanceFactory() {
                    public StateEntry createEntry() {
                        return new StateEntry();
                    }

                    @Override
                    public Object create() {
                        return createEntry();
                    }
                });
            }

            public StateEntry copy() {
                StateEntry newInstance = new StateEntry();
                copyTo(newInstance);
                return newInstance;
            }

            @Override
            public Object clone() {
                return copy();
            }

            private boolean sameAs(StateEntry other) {
                return other.mode == mode && other.count == count;
            }

            @Override
            public int hashCode() {
                final int prime = 31;
                int result = 1;
                result = prime * result + mode;
                result = prime * result + count;
                return result;
            }

            @Override
            public boolean equals(Object obj) {
                assert obj != null;

                if (ObjectUtils.referenceEquals(null, obj)) {
                    return false;
                }

                if (ObjectUtils.referenceEquals(this, obj)) {
                    return true;
                }

                if (!(obj instanceof StateEntry))
                    return false;

                return sameAs((StateEntry) obj);
            }

            @Override
            public Object Clone() {
                return copy();
            }

            @Override
            public void CloneTo(Object o) {
                copyTo((StateEntry) o);
            }
        }
    }
}

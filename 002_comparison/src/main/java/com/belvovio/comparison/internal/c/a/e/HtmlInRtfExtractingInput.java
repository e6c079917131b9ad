/*
 * Pulls tokens from an RtfParser and writes the text they carry into a char buffer that a
 * ParserInput consumer reads in chunks through readChunk. Group tokens drive the nested RtfState,
 * which tracks group depth, a skipped-group depth and a per-group destination code. Keyword and
 * text tokens add chars only when no group is skipped and the destination allows output. Valid
 * text lies between bufferStart and bufferEnd; skipChars moves the start forward, makeRoom
 * compacts or grows the array, and a token that did not fit waits in pendingToken for the next
 * readChunk.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.BufferHelper;
import com.belvovio.comparison.internal.c.a.e.internal.b.MathHelper;
import com.belvovio.comparison.internal.c.a.e.internal.b.ObjectComparer;
import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;
import com.belvovio.comparison.internal.c.a.e.internal.hu.ObjectCasts;
import com.belvovio.comparison.internal.c.a.e.internal.hu.ObjectFactory;
import com.belvovio.comparison.internal.c.a.e.system.Array;
import com.belvovio.comparison.internal.c.a.e.system.Struct;

import java.util.Arrays;

class HtmlInRtfExtractingInput extends ParserInput {

    private final RtfParser parser;
    private char[] buffer;
    private int bufferStart;
    /**
     * Index one past the last text char; each writer stores a zero char there.
     */
    private int bufferEnd;
    /**
     * Token whose content was only partly taken because the buffer filled; readChunk resumes it
     * before reading new tokens.
     */
    private RtfToken pendingToken;
    /**
     * Set from the value of keyword id 152; while true, keyword output is dropped, and so is text
     * in destination 0.
     */
    private boolean skipPictures;
    /**
     * True right after a group opens outside skipped content, so that group's leading keywords are
     * checked for destination changes.
     */
    private boolean inTextGroup;
    /**
     * Records that keyword id 1 led the current group; an unrecognized keyword after it then skips
     * the whole group.
     */
    private boolean sawControlWord;
    private RtfState rtfState = new RtfState();

    public HtmlInRtfExtractingInput(RtfParser parser, int maxParseToken) {
        this.parser = parser;
        this.rtfState = new RtfState(16);
        this.maxParseToken = maxParseToken;
        // Initial capacity is maxParseToken+1, leaving room for the zero char, but at most 4096;
        // for example 100 gives 101 chars and 10000 gives 4096.
        this.buffer = new char[(int)MathHelper.min((long) maxParseToken + 1, 4096L)];
    }

    // Moves the unread part to the start of the buffer or grows the buffer;
    // returns false when the buffer already has its maximum size.
    private boolean makeRoom() {
        // Compaction is chosen when at least 6 chars are free counting the consumed prefix, and
        // either that prefix is non-empty or the array already reached maxParseToken+1; otherwise
        // the array grows.
        if (buffer.length - (bufferEnd - bufferStart) >= 6 && (bufferStart >= 1 || buffer.length >= this.maxParseToken + 1L)) {
            BufferHelper.blockCopy(Array.boxing(buffer), bufferStart * 2, Array.boxing(buffer), 0, (bufferEnd - bufferStart + 1) * 2);
            bufferEnd -= bufferStart;
            bufferStart = 0;
        } else {
            // At the cap of maxParseToken+6 chars neither step can help, so the caller gets false.
            if (buffer.length >= (long)this.maxParseToken + 5L + 1L) {
                return false;
            }

            // Doubles the size, capped at maxParseToken+6 and at the int range; for example, with
            // maxParseToken 10000, 4096 grows to 8192, then to 10006.
            long l = buffer.length * 2;
            if (l > (long) this.maxParseToken + 5L + 1L) {
                l = (long)this.maxParseToken + 5L + 1L;
            }

            if (l > 2147483647L) {
                l = 2147483647L;
            }

            char[] t = new char[(int)l];
            BufferHelper.blockCopy(Array.boxing(buffer), bufferStart * 2, Array.boxing(t), 0, (bufferEnd - bufferStart + 1) * 2);
            buffer = t;
            bufferEnd -= bufferStart;
            bufferStart = 0;
        }

        return true;
    }

    /**
     * The caller must leave at least s.length()+1 free chars; the keyword loop checks for 6 free
     * chars after each keyword.
     */
    private void append(String s) {
        StringHelper.copyTo(s, 0, buffer, bufferEnd, s.length());
        bufferEnd += s.length();
        buffer[bufferEnd] = 0;
    }

    /**
     * Dispatches one parser result by kind: 1 closes all groups and ends input, 2 and 3 open and
     * close a group, 5 scans keywords, 7 copies text, 0 and 6 change nothing.
     */
    private void processToken(int tokenType) {
        switch(tokenType) {
            case 1 -> drainGroups();
            case 0, 6 -> {
            }
            case 2 -> beginGroup();
            case 3 -> endGroup();
            case 4 -> handleToken(parser.getCurrentToken());
            case 5 -> scanTokensForText(parser.getCurrentToken());
            case 7 -> fillFromToken(parser.getCurrentToken());
        }
    }

    private void beginGroup() {
        rtfState.pushGroup();
        if (!rtfState.isSkipping()) {
            inTextGroup = true;
            sawControlWord = false;
        }
    }

    private void handleToken(RtfToken t) {

    }

    private void endGroup() {
        // While skipping, a closing brace only pops; once the pop reaches skipDepth, skipping
        // stops and the code falls through to pop the extra level pushSkippedGroup added. Example:
        // a brace at depth 2 gives 3, a skip keyword sets skipDepth 3 and depth 4, and the
        // matching brace pops to 3, clears skipping, then pops to 2.
        if (rtfState.isSkipping()) {
            rtfState.popGroup();
            if (rtfState.isSkipping()) {
                return;
            }
        }

        inTextGroup = false;
        // Depth 1 is never popped, matching popGroup's own guard.
        if (rtfState.isNested()) {
            rtfState.popGroup();
        }
    }

    /**
     * Closes every open group down to depth 1 and marks the input finished, which stops the token
     * loop in readChunk.
     */
    private void drainGroups() {
        while(rtfState.isNested()) {
            endGroup();
        }

        finished = true;
    }

    /**
     * The first keywords after an opening brace set the group's destination or mark it skipped;
     * later keywords may append a tab or decoded text, or set skipPictures. Returns early, leaving
     * the token pending, when fewer than 6 chars remain free.
     */
    private void scanTokensForText(RtfToken parent) {
        if (!rtfState.isSkipping()) {
            RtfToken.KeywordEnumerator enumerator = parent.getContent().getKeywords().getEnumerator();

            while(enumerator.moveNext()) {
                RtfKeyword l = enumerator.getCurrent().getKeyword();
                if (inTextGroup) {
                    // Keyword id 1 keeps the leading position open and only sets sawControlWord.
                    if (l.getId() == 1) {
                        sawControlWord = true;
                        continue;
                    }

                    inTextGroup = false;
                    switch(l.getId()) {
                        // These ids make the group skipped, so nothing more is read from it.
                        case 15:
                        case 24:
                        case 49:
                        case 245:
                        case 314:
                            rtfState.pushSkippedGroup();
                            return;
                        // Destinations change only from set states: 174 turns 0 into 1, 209 turns
                        // 1 into 2, 251 turns 0 into 4 and 267 turns 1 into 3, while 176 and 318
                        // set 33 and 12 outright; each then skips the output step.
                        case 174:
                            if (rtfState.getDestination() == 0) {
                                rtfState.setDestination((byte)1);
                            }
                            continue;
                        case 176:
                            rtfState.setDestination((byte)33);
                            continue;
                        case 209:
                            if (rtfState.getDestination() == 1) {
                                rtfState.setDestination((byte)2);
                            }
                            continue;
                        case 251:
                            if (rtfState.getDestination() == 0) {
                                rtfState.setDestination((byte)4);
                            }
                            continue;
                        case 267:
                            if (rtfState.getDestination() == 1) {
                                rtfState.setDestination((byte)3);
                            }
                            continue;
                        case 318:
                            rtfState.setDestination((byte)12);
                            continue;
                        // An unrecognized leading keyword skips the group only after keyword id 1;
                        // otherwise it falls through to the output checks below.
                        default:
                            if (sawControlWord) {
                                rtfState.pushSkippedGroup();
                                return;
                            }
                    }
                }

                // Output happens only when skipPictures is false and the destination is 0 or 33;
                // id 82 and unlisted ids produce nothing.
                short keywordId = l.getId();
                if (keywordId <= 67) {
                    switch(keywordId) {
                        case 40:
                        case 47:
                        case 67:
                            if (!skipPictures && (rtfState.getDestination() == 0 || rtfState.getDestination() == 33)) {
                                this.append(StringDecoder.decode(new byte[]{}));
                            }
                    }
                } else if (keywordId <= 118) {
                    if (keywordId == 82) {
                    } else {
                        if (keywordId == 118 && !skipPictures && (rtfState.getDestination() == 0 || rtfState.getDestination() == 33)) {
                            this.append("\t");
                        }
                    }
                } else {
                    switch(keywordId) {
                        case 125:
                            if (!skipPictures && (rtfState.getDestination() == 0 || rtfState.getDestination() == 33)) {
                                this.append("\t");
                            }
                            break;
                        case 152:
                            // A nonzero keyword value turns skipPictures on and zero turns it off.
                            skipPictures = l.getValue() != 0;
                    }
                }

                // Stop before the reserve is used; readChunk resumes this token once it has made
                // room.
                if (buffer.length - bufferEnd < 6) {
                    pendingToken = parent;
                    return;
                }
            }

            pendingToken = null;
        }
    }

    /**
     * Copies a text token's text when the destination is 0 with skipPictures off, or 33; any other
     * destination drops the text and ends the leading-keyword phase.
     */
    private void fillFromToken(RtfToken t) {
        if (!rtfState.isSkipping()) {
            byte destination = rtfState.getDestination();
            if (destination != 0) {
                if (destination != 33) {
                    inTextGroup = false;
                    return;
                }
            } else if (skipPictures) {
                return;
            }

            t.setConsumed(true);
            // One slot is held back for the zero char. Example: length 4096 and bufferEnd 4000
            // allow 95 chars; reading all 95 puts bufferEnd at 4095, the last slot, so the token
            // stays pending for its rest.
            int count = t.getTextReader().read(buffer, bufferEnd, buffer.length - bufferEnd - 1);
            bufferEnd += count;
            buffer[bufferEnd] = 0;
            if (bufferEnd == buffer.length - 1) {
                pendingToken = t;
            } else {
                pendingToken = null;
            }

        }
    }

    /**
     * Hands results back through one-element arrays: buffer[0] gets the internal array, end[0] the
     * new end, and start and pos are rebased if compaction moved the text. Returns true when chars
     * were added or input is finished, and also returns true with no new chars when the full
     * buffer is at its maximum size.
     */
    @Override
    public boolean readChunk(char[][] buffer, int[] start, int[] pos, int[] end) {
        if (this.buffer.length - this.bufferEnd < 6 &&
                !makeRoom()) {
            return true;
        } else {
            int oldEnd = this.bufferEnd;
            // A partly consumed token is finished before new tokens are read, so its text stays
            // ahead of theirs.
            if (this.pendingToken != null) {
                if (this.pendingToken.getKind() == 5) {
                    this.scanTokensForText(this.pendingToken);
                } else {
                    this.fillFromToken(this.pendingToken);
                }
            }

            // Stops when finished, when the parser returns 0, or when fewer than 6 free chars
            // remain.
            while(!this.finished && this.buffer.length - this.bufferEnd >= 6) {
                int tokenType = this.parser.readNext();
                if (tokenType == 0) {
                    break;
                }

                this.processToken(tokenType);
            }

            buffer[0] = this.buffer;
            // Keeps pos at the same offset from start; for example start 100 and pos 130 become 0
            // and 30 after compaction.
            if (start[0] != this.bufferStart) {
                pos[0] = this.bufferStart + (pos[0] - start[0]);
                start[0] = this.bufferStart;
            }

            end[0] = this.bufferEnd;
            return end[0] != oldEnd || super.finished;
        }
    }

    /**
     * When length equals bufferEnd the text is cut at offset and offset is returned; otherwise the
     * new end is offset + (bufferEnd - length), with length taken as the index where the kept tail
     * begins. Both write a zero char at the new end.
     */
    @Override
    public int replaceRange(int offset, int length) {
        if (length == this.bufferEnd) {
            this.bufferEnd = offset;
            this.buffer[offset] = 0;
            return offset;
        } else {
            BufferHelper.blockCopy(Array.boxing(this.buffer), length, Array.boxing(this.buffer), offset, this.bufferEnd - length);
            this.bufferEnd = offset + (this.bufferEnd - length);
            this.buffer[this.bufferEnd] = 0;
            return this.bufferEnd;
        }
    }

    /**
     * Only advances bufferStart; the skipped chars are reclaimed when makeRoom compacts.
     */
    @Override
    public void skipChars(int count) {
        this.bufferStart += count;
    }

    /**
     * groupDepth counts open groups; skipDepth is nonzero while a group is skipped and holds the
     * depth where skipping ends. Destinations are kept as runs: currentState.levelsDeep counts the
     * nested levels sharing currentState, and savedStates stacks the differing states of enclosing
     * levels.
     */
    private static class RtfState extends Struct {
        private int groupDepth;
        private int skipDepth;
        private State currentState = new State();
        private State[] savedStates;
        private int savedStateCount;

        public RtfState(int initialStackSize) {
            this.groupDepth = 0;
            this.skipDepth = 0;
            this.currentState = new State();
            this.savedStates = (State[])((State[]) Array.unboxing(Array.createInstance(ObjectCasts.getType(State.class), initialStackSize)));
            this.savedStateCount = 0;
            // The root state starts at destination 0 and covers one level.
            this.currentState.levelsDeep = 1;
            this.currentState.dest = 0;
        }

        /**
         * Used by copyState; savedStates stays null until copyTo fills it.
         */
        public RtfState() {
        }

        public final byte getDestination() {
            return this.currentState.dest;
        }

        /**
         * A state shared with enclosing levels is split off first, so those levels keep their old
         * destination.
         */
        public final void setDestination(byte value) {
            this.saveStateIfDeep();
            this.currentState.dest = value;
        }

        public final boolean isSkipping() {
            return this.skipDepth != 0;
        }

        public final boolean isNested() {
            return this.groupDepth > 1;
        }

        /**
         * Entering a group copies nothing and only lengthens the current run; at 32767, the short
         * maximum, the run is saved and restarted so it cannot overflow.
         */
        public final void pushGroup() {
            ++this.groupDepth;
            ++this.currentState.levelsDeep;
            if (this.currentState.levelsDeep == 32767) {
                this.growSavedStates();
            }

        }

        /**
         * Records the current depth as where skipping ends, then opens one extra level; endGroup
         * pops both.
         */
        public final void pushSkippedGroup() {
            this.skipDepth = this.groupDepth;
            this.pushGroup();
        }

        /**
         * Leaving a group shortens the current run and restores the enclosing state when the run
         * reaches 0. Example: at levelsDeep 3 with dest 0, setDestination(33) saves {0, 2} and
         * leaves {33, 1}; the next pop restores {0, 2}.
         */
        public final void popGroup() {
            if (this.groupDepth > 1) {
                --this.currentState.levelsDeep;
                if (this.currentState.levelsDeep == 0 && this.savedStateCount != 0) {
                    this.savedStates[--this.savedStateCount].CloneTo(this.currentState);
                }

                --this.groupDepth;
                if (this.groupDepth == this.skipDepth) {
                    this.skipDepth = 0;
                }

            }
        }

        public final void saveStateIfDeep() {
            if (this.currentState.levelsDeep > 1) {
                this.growSavedStates();
            }

        }

        /**
         * Pushes a copy of the current state with one level fewer, the levels it still covers, and
         * makes the current state cover only the innermost level; the stack doubles when full.
         */
        private void growSavedStates() {
            if (this.savedStateCount == this.savedStates.length) {
                State[] newSavedStates = (State[])((State[]) Array.unboxing(Array.createInstance(ObjectCasts.getType(State.class), this.savedStateCount * 2)));
                Array.copy(Array.boxing(this.savedStates), 0, Array.boxing(newSavedStates), 0, this.savedStateCount);
                this.savedStates = newSavedStates;
            }

            this.currentState.CloneTo(this.savedStates[this.savedStateCount]);
            State saved = this.savedStates[this.savedStateCount];
            saved.levelsDeep--;
            ++this.savedStateCount;
            this.currentState.levelsDeep = 1;
        }

        /**
         * The saved-state array itself is shared, not copied, so both objects then write into the
         * same stack.
         */
        public void copyTo(RtfState target) {
            target.groupDepth = this.groupDepth;
            target.skipDepth = this.skipDepth;
            this.currentState.CloneTo(target.currentState);
            target.savedStates = this.savedStates;
            target.savedStateCount = this.savedStateCount;
        }

        public RtfState copyState() {
            RtfState copy = new RtfState();
            this.copyTo(copy);
            return copy;
        }

        @Override
        public Object clone() {
            return this.copyState();
        }

        private boolean sameState(RtfState other) {
            return other.groupDepth == this.groupDepth && other.skipDepth == this.skipDepth && ObjectComparer.areEqual(other.currentState, this.currentState) && ObjectComparer.areEqual(other.savedStates, this.savedStates) && other.savedStateCount == this.savedStateCount;
        }

        @Override
        public int hashCode() {
            int prime = 31;
            int result = 1;
            result = 31 * result + (this.currentState == null ? 0 : this.currentState.hashCode());
            result = 31 * result + this.groupDepth;
            result = 31 * result + this.skipDepth;
            result = 31 * result + Arrays.hashCode(this.savedStates);
            result = 31 * result + this.savedStateCount;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            assert obj != null;
            if (ObjectComparer.referenceEquals((Object)null, obj)) {
                return false;
            } else if (ObjectComparer.referenceEquals(this, obj)) {
                return true;
            } else if (!(obj instanceof RtfState)) {
                return false;
            } else {
                return this.sameState((RtfState)obj);
            }
        }

        @Override
        public Object Clone() {
            return this.copyState();
        }

        /**
         * One run of state: dest is the destination code and levelsDeep the number of group levels
         * using it.
         */
        public static class State extends Struct<State> {
            public byte dest;
            public short levelsDeep;


            public void CloneTo(State target) {
                target.dest = this.dest;
                target.levelsDeep = this.levelsDeep;
            }

            @Override
            public State Clone() {
                State copy = new State();
                this.CloneTo(copy);
                return copy;
            }

            @Override
            public Object clone() {
                return this.Clone();
            }

            private boolean sameAs(State other) {
                return other.dest == this.dest && other.levelsDeep == this.levelsDeep;
            }

            @Override
            public int hashCode() {
                int prime = 31;
                int result = 1;
                result = 31 * result + this.dest;
                result = 31 * result + this.levelsDeep;
                return result;
            }

            @Override
            public boolean equals(Object obj) {
                assert obj != null;
                if (ObjectComparer.referenceEquals((Object)null, obj)) {
                    return false;
                } else if (ObjectComparer.referenceEquals(this, obj)) {
                    return true;
                } else if (!(obj instanceof State)) {
                    return false;
                } else {
                    return this.sameAs((State)obj);
                }
            }

            static {
                // Registers a factory with ObjectCasts so State instances can be created through
                // it.
                ObjectCasts.registerFactory(State.class, new ObjectFactory() {
                    public State createState() {
                        return new State();
                    }

                    @Override
                    public Object create() {
                        return this.createState();
                    }
                });
            }
        }
    }
}

/*
 * Interprets a byte-coded instruction stream that drives a value stack and moves glyph outline
 * points held in a GlyphRenderState. execute reads one opcode at a time from the ByteSlice,
 * advances offset past it and dispatches to a handler. Handlers with inline data (the push forms)
 * move offset further themselves, and skipOperand mirrors those lengths so the branch-skipping and
 * recording code can step over instructions without running them. Most handlers pop indexes or
 * values from state.stack, measure point positions through the state.shearA weighting and move
 * points with state.shearB.accumulate, while divisor, minimum and maximum carry reference point
 * indexes from one instruction to the next. Subroutine calls run a fresh decoder over the same
 * state, so stack, storage and outline changes flow straight back to the caller.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.runtime.conversion.BitOps;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.MathHelper;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.UnsupportedOperatorException;

/**
 * Each instance owns its read position and recorded slices, but the GlyphRenderState can be
 * shared: callSubroutine hands the same state to a nested decoder, so anything the nested decoder
 * pushes or moves is visible here once it returns.
 */
class CharStringDecoder
{
    /**
     * Package-visible, and passed as-is to every nested decoder created by callSubroutine, so all
     * of them work on one stack and one storage.
     */
    GlyphRenderState state;
    /**
     * Bytes being interpreted; the loops test offset <= getEnd(), so getEnd is treated as the last
     * readable index.
     */
    private ByteSlice source;
    /**
     * Absolute index of the next byte to read; execute resets it to source.getStart(), and
     * handlers with inline data move it past that data.
     */
    private int offset = 0;
    private FontProperties charStrings;
    /**
     * Slices stored by recordCharString under the index popped at record time; each decoder has
     * its own list, so slices recorded inside a subroutine land in the nested decoder's list.
     */
    private ElementList operands = new ElementList();
    /**
     * Supplies the char strings index, metrics and font matrix; setFontParam and setFontSlope
     * write into its font matrix, so those writes outlast this decoder.
     */
    private FontContext2 font;
    
    /**
     * Wraps the whole array and starts from a fresh GlyphRenderState.
     */
    public CharStringDecoder(byte[] source, FontContext2 font)
    {
        this(new ByteSlice(source), font);
    }

    public CharStringDecoder(ByteSlice source, FontContext2 font)
    {
        this(source, font, new GlyphRenderState());
    }

    /**
     * Shares the given state instead of creating one; callSubroutine uses this form so the nested
     * stream sees the caller's stack and outlines.
     */
    public CharStringDecoder(ByteSlice source, FontContext2 font, GlyphRenderState state)
    {
        this.source = source;
        this.font = font;
        this.state = state;
    }

    /**
     * Interprets the extraFlags bytes of the GlyphOutline returned by charStrings.getSource(); any
     * other source type fails the cast with ClassCastException.
     */
    public CharStringDecoder(FontProperties charStrings, FontContext2 font, GlyphRenderState state)
    {
        this(new ByteSlice(((GlyphOutline) charStrings.getSource()).extraFlags), font, state);

        this.charStrings = charStrings;
    }

    /**
     * Returns this decoder's own list, which is never reassigned after construction.
     */
    final ElementList getOperands()
    {
        return this.operands;
    }

    // Runs the instruction stream until its end or an end marker is reached.
    public final void execute()
    {
        // The try wraps the whole loop, so a FontException2 from any handler, such as a nested
        // definition found by recordCharString, stops interpretation quietly and execute returns
        // with the state built so far.
        try
        {
            // Starts at the slice start on every call, so calling execute twice replays the
            // stream; offset is advanced inside the body, not by the loop header.
            for (this.offset = source.getStart(); this.offset <= source.getEnd(); )
            {
                // The opcode is read and offset moved past it before dispatch, so handlers find
                // offset at their first inline byte. x is a signed byte, so opcodes from 128 up
                // appear below as negative labels; -80 is 176.
                final byte x = BitOps.extractBits(source.byteAt(this.offset++), 6);

                // Label order does not matter in a Java switch: the negative labels placed after
                // default are still matched, and default catches only opcodes with no label.
                switch (x)
                {
                    case 0:
                        this.initPath(0);
                        break;
                    case 1:
                        this.initPath(1);
                        break;
                    case 6:
                        computeSegment(0);
                        break;
                    case 7:
                        computeSegment(1);
                        break;
                    case 10:
                        moveTo();
                        break;
                    case 12:
                        pushLastCoords();
                        break;
                    case 14:
                        setCurveType();
                        break;
                    case 16:
                        setPointIndex();
                        break;
                    case 17:
                        setFinalIndex();
                        break;
                    case 18:
                        setFloatIndex();
                        break;
                    case 24:
                        setFlagTrue();
                        break;
                    case 27:
                        skipToEndBlock();
                        break;
                    case 29:
                        setLastValue();
                        break;
                    case 32:
                        duplicateTop();
                        break;
                    case 33:
                        discardTop();
                        break;
                    case 35:
                        swapTop();
                        break;
                    case 37:
                        pickStackValue();
                        break;
                    case 43:
                        callSubroutine();
                        break;
                    case 44:
                        recordCharString();
                        break;
                    case 45:
                        // The end opcode is the only one that returns instead of breaking, so
                        // bytes after it are never read.
                        endChar();
                        return;
                    case 46:
                        setCurrentPointFromY(0);
                        break;
                    case 47:
                        setCurrentPointFromY(1);
                        break;
                    case 48:
                        applyHintZones(0);
                        break;
                    case 49:
                        applyHintZones(1);
                        break;
                    case 57:
                        applyHintCurves();
                        break;
                    case 58:
                        curveFromX(0);
                        break;
                    case 59:
                        curveFromX(1);
                        break;
                    case 60:
                        applyHintsLoop();
                        break;
                    case 62:
                        lineTo(0);
                        break;
                    case 63:
                        lineTo(1);
                        break;
                    case 64:
                        pushBytes();
                        break;
                    case 65:
                        pushShorts();
                        break;
                    case 66:
                        storeTransient();
                        break;
                    case 67:
                        loadTransient();
                        break;
                    case 68:
                        setFontSlope();
                        break;
                    case 69:
                        pushFontValue();
                        break;
                    case 72:
                        curveWithDelta();
                        break;
                    case 73:
                        measureDistance(0);
                        break;
                    case 74:
                        measureDistance(1);
                        break;
                    case 75:
                        pushWidth();
                        break;
                    case 80:
                        lessThan();
                        break;
                    case 81:
                        lessOrEqual();
                        break;
                    case 82:
                        greaterThan();
                        break;
                    case 83:
                        greaterOrEqual();
                        break;
                    case 84:
                        equal();
                        break;
                    case 85:
                        notEqual();
                        break;
                    case 86:
                        logicalNot();
                        break;
                    case 87:
                        isEvenPush();
                        break;
                    case 88:
                        skipConditional();
                        break;
                    case 89:
                        noOp();
                        break;
                    case 96:
                        addValues();
                        break;
                    case 97:
                        subtractValues();
                        break;
                    case 98:
                        divide();
                        break;
                    case 99:
                        multiply();
                        break;
                    case 100:
                        absValue();
                        break;
                    case 101:
                        negate();
                        break;
                    case 104:
                        modulo(1);
                        break;
                    case 105:
                        modulo(2);
                        break;
                    case 106:
                        modulo(3);
                        break;
                    case 107:
                        modulo(4);
                        break;
                    case 112:
                        setFontParam();
                        break;
                    // Any unlabeled opcode throws UnsupportedOperatorException carrying its value
                    // in hex.
                    default:
                        final String message = StringUtil.format("oper\u0430tion 0x{0:x} is not supported", x);

                        throw new UnsupportedOperatorException(message);

                    // Opcodes -80 to -73 push 1 to 8 bytes and -72 to -65 push 1 to 8 two-byte
                    // values; the argument is the count minus one.
                    case -80:
                        pushByteValues(0);
                        break;
                    case -79:
                        pushByteValues(1);
                        break;
                    case -78:
                        pushByteValues(2);
                        break;
                    case -77:
                        pushByteValues(3);
                        break;
                    case -76:
                        pushByteValues(4);
                        break;
                    case -75:
                        pushByteValues(5);
                        break;
                    case -74:
                        pushByteValues(6);
                        break;
                    case -73:
                        pushByteValues(7);
                        break;
                    case -72:
                        pushShortValues(0);
                        break;
                    case -71:
                        pushShortValues(1);
                        break;
                    case -70:
                        pushShortValues(2);
                        break;
                    case -69:
                        pushShortValues(3);
                        break;
                    case -68:
                        pushShortValues(4);
                        break;
                    case -67:
                        pushShortValues(5);
                        break;
                    case -66:
                        pushShortValues(6);
                        break;
                    case -65:
                        pushShortValues(7);
                        break;
                    // Opcodes -64 to -33 pass 0 to 31 to curveTo2 and -32 to -1 pass 0 to 31 to
                    // curveTo; the argument is a bit set that those methods decode.
                    case -64:
                        curveTo2(0);
                        break;
                    case -63:
                        curveTo2(1);
                        break;
                    case -62:
                        curveTo2(2);
                        break;
                    case -61:
                        curveTo2(3);
                        break;
                    case -60:
                        curveTo2(4);
                        break;
                    case -59:
                        curveTo2(5);
                        break;
                    case -58:
                        curveTo2(6);
                        break;
                    case -57:
                        curveTo2(7);
                        break;
                    case -56:
                        curveTo2(8);
                        break;
                    case -55:
                        curveTo2(9);
                        break;
                    case -54:
                        curveTo2(10);
                        break;
                    case -53:
                        curveTo2(11);
                        break;
                    case -52:
                        curveTo2(12);
                        break;
                    case -51:
                        curveTo2(13);
                        break;
                    case -50:
                        curveTo2(14);
                        break;
                    case -49:
                        curveTo2(15);
                        break;
                    case -48:
                        curveTo2(16);
                        break;
                    case -47:
                        curveTo2(17);
                        break;
                    case -46:
                        curveTo2(18);
                        break;
                    case -45:
                        curveTo2(19);
                        break;
                    case -44:
                        curveTo2(20);
                        break;
                    case -43:
                        curveTo2(21);
                        break;
                    case -42:
                        curveTo2(22);
                        break;
                    case -41:
                        curveTo2(23);
                        break;
                    case -40:
                        curveTo2(24);
                        break;
                    case -39:
                        curveTo2(25);
                        break;
                    case -38:
                        curveTo2(26);
                        break;
                    case -37:
                        curveTo2(27);
                        break;
                    case -36:
                        curveTo2(28);
                        break;
                    case -35:
                        curveTo2(29);
                        break;
                    case -34:
                        curveTo2(30);
                        break;
                    case -33:
                        curveTo2(31);
                        break;
                    case -32:
                        curveTo(0);
                        break;
                    case -31:
                        curveTo(1);
                        break;
                    case -30:
                        curveTo(2);
                        break;
                    case -29:
                        curveTo(3);
                        break;
                    case -28:
                        curveTo(4);
                        break;
                    case -27:
                        curveTo(5);
                        break;
                    case -26:
                        curveTo(6);
                        break;
                    case -25:
                        curveTo(7);
                        break;
                    case -24:
                        curveTo(8);
                        break;
                    case -23:
                        curveTo(9);
                        break;
                    case -22:
                        curveTo(10);
                        break;
                    case -21:
                        curveTo(11);
                        break;
                    case -20:
                        curveTo(12);
                        break;
                    case -19:
                        curveTo(13);
                        break;
                    case -18:
                        curveTo(14);
                        break;
                    case -17:
                        curveTo(15);
                        break;
                    case -16:
                        curveTo(16);
                        break;
                    case -15:
                        curveTo(17);
                        break;
                    case -14:
                        curveTo(18);
                        break;
                    case -13:
                        curveTo(19);
                        break;
                    case -12:
                        curveTo(20);
                        break;
                    case -11:
                        curveTo(21);
                        break;
                    case -10:
                        curveTo(22);
                        break;
                    case -9:
                        curveTo(23);
                        break;
                    case -8:
                        curveTo(24);
                        break;
                    case -7:
                        curveTo(25);
                        break;
                    case -6:
                        curveTo(26);
                        break;
                    case -5:
                        curveTo(27);
                        break;
                    case -4:
                        curveTo(28);
                        break;
                    case -3:
                        curveTo(29);
                        break;
                    case -2:
                        curveTo(30);
                        break;
                    case -1:
                        curveTo(31);
                        break;
                    case -123:
                        setFlagFromByte();
                        break;
                    case -118:
                        rotateTop();
                        break;
                    case -115:
                        setWidthAdjust();
                        break;
                }
            }
        }
        catch (FontException2 fontException2)
        {

        }
    }

    /**
     * Pops a subroutine number, fetches that entry from the font's char strings index and runs it
     * in a nested decoder sharing this state, so values left on the stack are consumed by the
     * subroutine and its results remain afterwards. A null entry is skipped, with its number
     * already popped. The nested decoder keeps its own offset, so this stream resumes right after
     * the call opcode.
     */
    private void callSubroutine()
    {
        final int n = BitOps.signExtend(this.state.stack.pop(), 14);
        final ByteSlice subroutine = this.font.getTables().getCharStrings()
                .getIndex().getItem(n);

        if (subroutine != null)
        {
            new CharStringDecoder(subroutine, this.font, this.state).execute();
        }
    }

    /**
     * Pops the value first and the index second, so the index must be pushed before the value:
     * with stack [i, v] and v on top, slot i receives v.
     */
    private void storeTransient()
    {
        final int n = BitOps.signExtend(this.state.stack.pop(), 14);
        final int n2 = BitOps.signExtend(this.state.stack.pop(), 14);

        this.state.storage.set_Item(n2, n);
    }

    /**
     * Replaces the index on top with the stored value; the cast requires that slot to hold an
     * Integer, as storeTransient writes.
     */
    private void loadTransient()
    {
        final int n = BitOps.signExtend(this.state.stack.pop(), 14);
        this.state.stack.push(((Integer) this.state.storage.get_Item(n)).intValue());
    }

    /**
     * Pushes the font's default width multiplied by 64, the stack scale that divide, multiply and
     * curveFromX account for.
     */
    private void pushWidth()
    {
        this.state.stack.push(BitOps.signExtend(this.font.getTables().getMetrics().getDefaultWidth(), 10) * 64);
    }

    /**
     * Compares the second value against the top one after both pass through BitOps.signExtend: for
     * stack [a, b] with b on top it pushes 1.0 when a < b, otherwise 0.0. The other comparisons
     * below keep the same operand order.
     */
    private void lessThan()
    {
        final int n = BitOps.signExtend(this.state.stack.pop(), 14);

        if (BitOps.signExtend(this.state.stack.pop(), 14) < n)
        {
            this.state.stack.push(1.0);

        }
        else
        {
            this.state.stack.push(0.0);
        }
    }

    /**
     * Same operand order as lessThan; pushes 1.0 when the second value is at most the top one.
     */
    private void lessOrEqual()
    {
        final int n = BitOps.signExtend(this.state.stack.pop(), 14);

        if (BitOps.signExtend(this.state.stack.pop(), 14) <= n)
        {
            this.state.stack.push(1.0);

        }
        else
        {
            this.state.stack.push(0.0);
        }
    }

    /**
     * Same operand order as lessThan; pushes 1.0 when the second value exceeds the top one.
     */
    private void greaterThan()
    {
        final int n = BitOps.signExtend(this.state.stack.pop(), 14);

        if (BitOps.signExtend(this.state.stack.pop(), 14) > n)
        {
            this.state.stack.push(1.0);

        }
        else
        {
            this.state.stack.push(0.0);
        }
    }

    /**
     * Same operand order as lessThan; pushes 1.0 when the second value is at least the top one.
     */
    private void greaterOrEqual()
    {
        final int n = BitOps.signExtend(this.state.stack.pop(), 14);

        if (BitOps.signExtend(this.state.stack.pop(), 14) >= n)
        {
            this.state.stack.push(1.0);

        }
        else
        {
            this.state.stack.push(0.0);
        }
    }

    /**
     * Pushes 1.0 when the converted second value equals the converted top value, otherwise 0.0;
     * both operands are consumed.
     */
    private void equal()
    {
        final int n = BitOps.signExtend(this.state.stack.pop(), 14);

        if (BitOps.signExtend(Double.valueOf(this.state.stack.pop()), 14) == n)
        {
            this.state.stack.push(1.0);

        }
        else
        {
            this.state.stack.push(0.0);
        }
    }

    /**
     * Complement of equal, with the same operand order.
     */
    private void notEqual()
    {
        final int n = BitOps.signExtend(this.state.stack.pop(), 14);

        if (BitOps.signExtend(Double.valueOf(this.state.stack.pop()), 14) != n)
        {
            this.state.stack.push(1.0);

        }
        else
        {
            this.state.stack.push(0.0);
        }
    }

    // Skips to the matching else or end marker when the popped condition is zero.
    private void skipConditional()
    {
        // depth counts open conditionals during the scan; b holds the last opcode returned by
        // skipOperand.
        int depth = 0;
        byte b = 0;

        // A nonzero condition does nothing here, so execution falls into the true branch; if it
        // later meets opcode 27, skipToEndBlock jumps over the false branch.
        if (BitOps.signExtend(Double.valueOf(this.state.stack.pop()), 14) == 0)
        {
            // The conditional being skipped counts as depth 1 before scanning starts.
            ++depth;
            boolean b2 = false;

            // If the stream ends first, the scan stops at the slice end and execute's loop exits
            // as well.
            while (this.offset <= source.getEnd() && !b2)
            {
                byte[] tempb = {b};

                // skipOperand also steps over inline push data, so data bytes equal to 88, 89 or
                // 27 are never taken for control opcodes.
                skipOperand(source, tempb);
                b = tempb[0];

                switch (b)
                {
                    // A nested conditional opens another level that its own 89 must close.
                    case 88:
                        ++depth;
                        break;

                    // The matching 89 stops the scan with offset just past it, so execution
                    // resumes after the whole construct.
                    case 89:
                        if (--depth == 0)
                        {
                            b2 = true;
                        }

                        break;

                    // Only a 27 at depth 1 belongs to this conditional; nested ones are passed
                    // over, and stopping here resumes execution at the first instruction of the
                    // false branch.
                    case 27:
                        if (depth == 1)
                        {
                            b2 = true;
                        }

                        break;
                }
            }
        }
    }

    /**
     * Reached when a true branch meets its 27; scans forward to the matching 89 with the same
     * depth counting as skipConditional, but ignores every 27, so the false branch is never run.
     */
    private void skipToEndBlock()
    {
        int depth = 0;
        byte b = 0;
        ++depth;
        boolean b2 = false;

        while (this.offset <= source.getEnd() && !b2)
        {
            byte[] tempb = {b};

            skipOperand(source, tempb);

            b = tempb[0];

            switch (b)
            {
                case 88:
                    ++depth;
                    break;

                case 89:
                    if (--depth == 0)
                    {
                        b2 = true;
                    }
                    break;
            }
        }
    }

    /**
     * Opcode 89 closes a conditional; the skip methods consume it when jumping, and when execution
     * reaches it directly there is nothing left to undo.
     */
    private void noOp()
    {
    }

    // Stores the bytes up to the next end marker under the popped index.
    private void recordCharString()
    {
        // The index comes from the stack, while the body is the bytes that follow this opcode.
        final int n = BitOps.signExtend(this.state.stack.pop(), 14);
        final int offset = this.offset;
        // offset2 marks the first body byte; offset3 trails one instruction behind, so when 45 is
        // read it still points at that opcode's start and the slice ends before it.
        int offset2 = offset;
        int offset3 = offset;
        boolean b = false;

        // Walks the body with skipOperand, so nothing inside runs now; execute carries on after
        // the 45 once this returns. A stream ending before any 45 records nothing.
        while (this.offset <= source.getEnd() && !b)
        {
            byte[] tempB = {0};

            this.skipOperand(source, tempB);

            switch (tempB[0])
            {
                // Another definition opcode inside a body throws FontException2, which execute
                // catches, ending the whole run.
                case -119:
                case 44:
                    throw new FontException2();

                case 45:
                    // Adds the body slice under index n in this decoder's own operand list.
                    this.getOperands().add(n, new ByteSlice(source.getData(), offset2, offset3));
                    b = true;
                    break;
            }

            // Updated after each step so it marks where the next instruction begins.
            offset3 = this.offset;
        }
    }

    // Reads the next opcode and steps over its inline operands.
    private void skipOperand(ByteSlice tempByteSlice, byte[] tempB)
    {
        // Uses the same opcode extraction as execute, so both agree on which byte values are
        // opcodes; opcodes without a case here carry no inline data and only the opcode byte is
        // consumed.
        tempB[0] = BitOps.extractBits(tempByteSlice.byteAt(this.offset++), 6);

        switch (tempB[0])
        {
            // The byte-push forms -80 to -73 carry 1 to 8 data bytes, matching pushByteValues(num)
            // reading num + 1 bytes.
            case -80:
                ++this.offset;
                break;

            case -79:
                this.offset += 2;
                break;

            case -78:
                this.offset += 3;
                break;

            case -77:
                this.offset += 4;
                break;

            case -76:
                this.offset += 5;
                break;

            case -75:
                this.offset += 6;
                break;

            case -74:
                this.offset += 7;
                break;

            case -73:
                this.offset += 8;
                break;

            // The two-byte forms -72 to -65 carry 2 to 16 bytes, two per value, matching
            // pushShortValues.
            case -72:
                this.offset += 2;
                break;

            case -71:
                this.offset += 4;
                break;

            case -70:
                this.offset += 6;
                break;

            case -69:
                this.offset += 8;
                break;

            case -68:
                this.offset += 10;
                break;

            case -67:
                this.offset += 12;
                break;

            case -66:
                this.offset += 14;
                break;

            case -65:
                this.offset += 16;
                break;

            // Counted byte push: a count byte, then that many data bytes; offset moves past both.
            case 64:
                final byte x = source.byteAt(this.offset++);
                this.offset += BitOps.signExtend(x, 6);
                break;

            // Counted two-byte push: the count byte, then twice that many bytes.
            case 65:
                final byte n = source.byteAt(this.offset++);
                this.offset += BitOps.signExtend(n, 6) * 2;
                break;
        }
    }

    /**
     * Does nothing itself; execute returns immediately after calling it.
     */
    private void endChar()
    {
    }

    /**
     * Reads a count byte, then pushes up to that many following bytes, each converted by
     * BitOps.unsignedValue; the loop also stops at the slice end, so a count larger than the
     * remaining bytes pushes fewer values instead of reading past the slice.
     */
    private void pushBytes()
    {
        byte b = source.byteAt(this.offset++);

        // b is decremented as a byte each round, so only the count decides how many values are
        // pushed.
        for (; BitOps.signExtend(b, 6) > 0 && this.offset <= source.getEnd(); --b)
        {
            state.stack.push(BitOps.unsignedValue(source.byteAt(this.offset++), 6));
        }
    }

    /**
     * Counted push of two-byte values: each value is the first byte shifted left by 8 plus the
     * second, both through BitOps.signExtend; the loop runs while offset <= getEnd() - 2.
     */
    private void pushShorts()
    {
        byte b = source.byteAt(this.offset++);
        while (BitOps.signExtend(b, 6) > 0 && this.offset <= source.getEnd() - 2)
        {
            state.stack.push(
                    (BitOps.signExtend(source.byteAt(this.offset++), 6) << 8) +
                            (BitOps.signExtend(source.byteAt(this.offset++), 6)));

            // The count goes through signExtend, is decremented, and is narrowed back to a byte
            // for the next test.
            b = (byte) (BitOps.signExtend(b, 6) - 1);
        }
    }

    /**
     * Pushes num + 1 bytes; opcode -78 passes 2, so three bytes are pushed, matching the three
     * that skipOperand steps over.
     */
    private void pushByteValues(int num)
    {
        for (int i = num + 1; i > 0 && this.offset <= source.getEnd(); --i)
        {
            state.stack.push(BitOps.unsignedValue(source.byteAt(this.offset++), 6));
        }
    }

    /**
     * Pushes num + 1 two-byte values; j counts remaining bytes and drops by 2 per value, so num 1
     * reads four bytes as two values.
     */
    private void pushShortValues(int num)
    {
        for (int j = (num + 1) * 2; j > 0 && this.offset <= source.getEnd(); j -= 2)
        {
            state.stack.push(
                    (BitOps.signExtend(source.byteAt(this.offset++), 6) << 8) +
                            (BitOps.signExtend(source.byteAt(this.offset++), 6)));
        }
    }

    private void setWidthAdjust()
    {
        // Stores the converted popped value in state.flags.
        state.flags = BitOps.signExtend(state.stack.pop(), 14);
    }

    /**
     * Only the low 8 bits count: 255 sets dirty, 0 clears it, and any other value leaves it
     * unchanged; a converted value of 256 masks to 0 and clears it.
     */
    private void setFlagFromByte()
    {
        int n = BitOps.signExtend(state.stack.pop(), 14) & 255;

        if (n == 255)
        {
            state.dirty = true;

        }
        else if (n == 0)
        {
            state.dirty = false;
        }
    }

    /**
     * Operands are in the 64-per-unit scale, so the quotient is multiplied by 64 to stay in it:
     * 128 / 64 (2.0 / 1.0) gives 2 * 64 = 128. A zero divisor follows double rules and yields
     * infinity or NaN rather than throwing.
     */
    private void divide()
    {
        final double n = state.stack.pop();
        final double n2 = state.stack.pop();
        state.stack.push(n2 / n * 64.0);
    }

    /**
     * Divides the product by 64 to keep a single scale factor: 128 * 192 (2.0 * 3.0) gives 24576 /
     * 64 = 384, which is 6.0.
     */
    private void multiply()
    {
        final double n = state.stack.pop();
        final double n2 = state.stack.pop();
        state.stack.push(n2 * n / 64.0);
    }

    /**
     * Replaces the top value with its negation.
     */
    private void negate()
    {
        final double n = state.stack.pop();
        state.stack.push(-n);
    }

    private void setLastValue()
    {
        // Stores the top value in state.rotation, leaving the stack one shorter.
        state.rotation = state.stack.pop();
    }

    /**
     * Pops a font matrix index and pushes the entry found there in the 64-per-unit scale, so a
     * stored 1.5 comes back as 96.
     */
    private void pushFontValue()
    {
        final int n = BitOps.signExtend(state.stack.pop(), 14);
        state.stack.push(font.getTables().getFontMatrix().getScaleAt(n) * 64.0);
    }

    /**
     * Pops the top value and pushes it twice, a net gain of one copy.
     */
    private void duplicateTop()
    {
        final double n = state.stack.pop();
        state.stack.push(n);
        state.stack.push(n);
    }

    /**
     * Divides the top value by 64, rounds it with toIntRounded, and pushes 0.0 for an even result
     * and 1.0 for an odd one; 128 gives 2 and pushes 0.0. A negative odd result has remainder -1,
     * which still takes the odd branch.
     */
    private void logicalNot()
    {
        if (toIntRounded(state.stack.pop() / 64.0, 0.0) % 2 == 0)
        {
            state.stack.push(0.0);

        }
        else
        {
            state.stack.push(1.0);
        }
    }

    /**
     * Reverse of logicalNot: pushes 1.0 for an even rounded quotient, so 192 (3) pushes 0.0.
     */
    private void isEvenPush()
    {
        if (toIntRounded(state.stack.pop() / 64.0, 0.0) % 2 == 0)
        {
            state.stack.push(1.0);

        }
        else
        {
            state.stack.push(0.0);
        }
    }

    /**
     * Drops the top value without using it.
     */
    private void discardTop()
    {
        state.stack.pop();
    }

    /**
     * Pops the value first and the index second, then writes the value through BitOps.toFixed into
     * the shared font matrix, where getScaleAt later reads it for pushFontValue, curveTo and
     * lineTo.
     */
    private void setFontParam()
    {
        final double n = state.stack.pop();
        final int n2 = BitOps.signExtend(state.stack.pop(), 14);

        font.getTables().getFontMatrix().setValueAt(n2, BitOps.toFixed(n, 14));
    }

    /**
     * Rounds the top value with state.matrix[n] as offset, which toIntRounded adds only when
     * scaleX is 1; opcodes 104 to 107 select entries 1 to 4.
     */
    private void modulo(final int n)
    {
        int n2 = toIntRounded(state.stack.pop(), state.matrix[n]);

        state.stack.push(n2);
    }

    /**
     * Same as setFontParam, except the value is first divided by 64 to leave the stack scale: 128
     * is written as 2.0 converted by toFixed.
     */
    private void setFontSlope()
    {
        final double n = state.stack.pop();
        final int n2 = BitOps.signExtend(state.stack.pop(), 14);

        font.getTables().getFontMatrix().setValueAt(n2, BitOps.toFixed(n / 64.0, 14));
    }

    /**
     * Exchanges the top two values: [a, b] becomes [b, a].
     */
    private void swapTop()
    {
        final double n = state.stack.pop();
        final double n2 = state.stack.pop();
        state.stack.push(n);
        state.stack.push(n2);
    }

    /**
     * Points every direction vector along one axis and picks the matching component weighting for
     * both measuring (shearA) and moving (shearB): 0 selects y with (0, 1), 1 selects x with (1,
     * 0). Any other value changes nothing.
     */
    private void initPath(final int origin)
    {
        switch (origin)
        {
            case 0:
                state.baseTransform.set(0.0, 1.0);
                state.offsetTransform.set(0.0, 1.0);
                state.skewTransform.set(0.0, 1.0);
                state.shearA = new YComponentWeighting();
                state.shearB = new YComponentWeighting();
                break;

            case 1:
                state.baseTransform.set(1.0, 0.0);
                state.offsetTransform.set(1.0, 0.0);
                state.skewTransform.set(1.0, 0.0);
                state.shearA = new XComponentWeighting();
                state.shearB = new XComponentWeighting();
                break;
        }
    }

    /**
     * Pops a curveC index n2, then a curveD index n3, and uses the vector from curveC point n2 to
     * curveD point n3 as the new direction; only shearA is rebuilt, so moves still follow the
     * previous shearB.
     */
    private void computeSegment(final int n)
    {
        final int n2 = BitOps.signExtend(state.stack.pop(), 14);
        final int n3 = BitOps.signExtend(state.stack.pop(), 14);
        final double n4 = state
                .curveD.create().xs[n3] - state.curveC.create().xs[n2];
        final double n5 = state
                .curveD.create().ys[n3] - state.curveC.create().ys[n2];

        switch (n)
        {
            case 0:
                state.offsetTransform.set(n4, n5);
                state.skewTransform.set(n4, n5);
                state.shearA = new ProjectionWeighting(state.offsetTransform);
                break;

            // Case 1 turns the vector a quarter turn: a difference of (3, 4) becomes (4, -3).
            case 1:
                // Perpendicular of the segment direction.
                final double n7 = n5;
                final double n9 = -n4;
                final double n8 = n7;
                state.offsetTransform.set(n8, n9);
                state.skewTransform.set(n8, n9);
                state.shearA = new ProjectionWeighting(state.offsetTransform);
                break;
        }
    }

    /**
     * Copies the measuring direction into baseTransform and picks the moving strategy: an
     * axis-aligned vector uses Y weighting when y is nonzero and X otherwise, so (0, 0) also gets
     * X; any other vector uses a projection along baseTransform.
     */
    private void setCurveType()
    {
        state.baseTransform.set(state.offsetTransform.getX(), state.offsetTransform.getY());

        if (state.baseTransform.getX() == 0.0 || state.baseTransform.getY() == 0.0)
        {
            if (state.baseTransform.getY() != 0.0)
            {
                state.shearB = new YComponentWeighting();

            }
            else
            {
                state.shearB = new XComponentWeighting();
            }

        }
        else
        {
            state.shearB = new ProjectionWeighting(state.baseTransform);
        }
    }

    /**
     * Moves the third value to the top: [1, 2, 3] with 3 on top becomes [2, 3, 1].
     */
    private void rotateTop()
    {
        final double n = state.stack.pop();
        final double n2 = state.stack.pop();
        final double n3 = state.stack.pop();
        state.stack.push(n2);
        state.stack.push(n);
        state.stack.push(n3);
    }

    /**
     * Repeats scaleY times; each round pops a point index, measures along shearA how far curveC
     * point n lies from the curveB reference point divisor in the original outlines, and passes
     * the negated distance to shearB.accumulate for that point. scaleY is always reset to 1
     * afterwards, so a count covers one instruction only, and a count of zero or less pops
     * nothing.
     */
    private void applyHintsLoop()
    {
        while (state.scaleY > 0)
        {
            final int n = BitOps.signExtend(state.stack.pop(), 14);
            final double weigh = state
                    .shearA.weigh(state.curveC.create().xs[n] - state
                            .curveB.create().xs[state.divisor], state.curveC.create().ys[n] - state.curveB
                            .create().ys[state.divisor]);

            state.shearB.accumulate(state.curveC.create(), n, -weigh);
            --state.scaleY;
        }

        state.scaleY = 1;
    }

    private void setPointIndex()
    {
        // Sets divisor, the curveB reference point that the curve and distance methods measure
        // from.
        state.divisor = BitOps.signExtend(state.stack.pop(), 14);

    }

    private void setFinalIndex()
    {
        // Sets minimum, the curveB reference that applyHintCurves interpolates from.
        state.minimum = BitOps.signExtend(state.stack.pop(), 14);
    }

    private void setFloatIndex()
    {
        // Sets maximum, the curveC reference that applyHintCurves interpolates to.
        state.maximum = BitOps.signExtend(state.stack.pop(), 14);
    }

    /**
     * Pops a target in the 64-per-unit scale, then a point index; measures curveD point n2 in the
     * scaled outline and passes the gap to accumulate on the original outline: 192 (3.0) against a
     * measured 2.5 passes 0.5.
     */
    private void curveWithDelta()
    {
        final double n = state.stack.pop();
        final int n2 = BitOps.signExtend(state.stack.pop(), 14);
        final double weigh = state
                .shearA.weigh(state.curveD.getScaled().xs[n2], state
                        .curveD.getScaled().ys[n2]);

        state.shearB.accumulate(state.curveD.create(), n2, n / 64.0 - weigh);
    }

    /**
     * For each of scaleY popped indexes, places curveD point n between the references
     * curveB[minimum] and curveC[maximum] at the same relative position it holds between them in
     * the scaled outlines, using the references' original-outline positions.
     */
    private void applyHintCurves()
    {
        while (state.scaleY > 0)
        {
            final int n = BitOps.signExtend(state.stack.pop(), 14);
            final double weigh = state
                    .shearA.weigh(state.curveD.getScaled().xs[n], state
                            .curveD.getScaled().ys[n]);
            final double weigh2 = state
                    .shearA.weigh(state.curveB.getScaled().xs[state.minimum], state
                            .curveB.getScaled().ys[state.minimum]);
            final double weigh3 = state
                    .shearA.weigh(state.curveC.getScaled().xs[state.maximum], state
                            .curveC.getScaled().ys[state.maximum]);
            final double weigh4 = state
                    .shearA.weigh(state.curveD.create().xs[n], state.curveD.create().ys[n]);
            final double weigh5 = state
                    .shearA.weigh(state.curveB.create().xs[state.minimum], state
                            .curveB.create().ys[state.minimum]);
            final double weigh6 = state
                    .shearA.weigh(state.curveC.create().xs[state.maximum], state
                            .curveC.create().ys[state.maximum]);

            // Equal scaled reference positions would divide by zero, so such points are left
            // unmoved, though still counted.
            if (weigh2 != weigh3)
            {
                final boolean instanceofXcompWeight = BitOps.isInstance(state.shearA, XComponentWeighting.class);

                final double n7 = weigh2;
                final double n8 = weigh3;
                final double n5 = weigh5;
                final double n6 = weigh6;
                final double n3 = weigh;
                final double n4 = weigh4;

                final double n9 = n8 - n7;
                final double n10 = n6 - n5;
                final double n11 = (n3 - n7) / n9;
                final double n12 = (n8 - n3) / n9;

                // With scaled references at 0 and 10 and the point at 5, n11 is 0.5; original
                // references at 0 and 20 give a target of 10, and a point now projecting to 7 is
                // moved by 3.
                state.shearB.accumulate(state.curveD.create(), n, n5 + (n6 - n5) * n11 - n4);
            }

            // scaleY is consumed one per point and reset to 1 once the loop ends.
            --state.scaleY;
        }

        state.scaleY = 1;
    }

    /**
     * For each contour, finds points flagged in endMarks (n == 1, x axis) or startMarks
     * (otherwise, y axis) and moves the unflagged points by interpolating between neighbouring
     * flagged ones. A contour with no flags is left unchanged.
     */
    private void applyHintZones(final int n)
    {
        // Positions are read from the scaled outline and written into the original one returned by
        // create().
        final GlyphOutline source = state.curveD.create();
        final GlyphOutline destination = state.curveD.getScaled();
        final boolean[] array = (n == 1) ? source.endMarks : source.startMarks;
        int contourStart = 0;


        // Contours lie back to back: each ends at contourEnds[i] and the next starts one point
        // later, tracked in contourStart.
        for (int i = 0; i < state.curveD.create().size; ++i)
        {
            // n2 is this contour's last point index, inclusive.
            int n2 = BitOps.signExtend(source.contourEnds[i], 8);
            int found = 0;
            boolean b = false;
            // n3 is the previous flagged point, n4 the next index to search from, and n5 and n6
            // the first and last flagged points of the contour.
            int n3 = -1;
            int n4 = contourStart;
            int n5 = -1;
            int n6 = -1;
            int n7 = 1;

            do
            {
                int[] j = {found};

                // findNextSet returns the hit index through the one-element array, since Java has
                // no out parameters.
                b = findNextSet(n4, n2, array, j);
                found = j[0];

                if (b)
                {
                    if (n5 == -1)
                    {
                        n5 = found;
                    }

                    n6 = found;

                    // Points strictly between two consecutive flagged points are interpolated;
                    // adjacent flags (a gap of 0) need nothing.
                    if (n3 != -1 && found - n3 - 1 > 0)
                    {
                        interpolateRange(n, destination, source, n3, found, n3 + 1, found - 1);
                    }

                    n3 = found;
                    n4 = n3 + 1;
                }
            }
            while (b);

            // After the scan, the points before the first flag and after the last one wrap around
            // the contour and are placed using the first and last flags as references.
            if (n5 != -1 && n6 != -1)
            {
                if (n5 != n6)
                {
                    if (contourStart != n5)
                    {
                        interpolateRange(n, destination, source, n5, n6, contourStart, n5 - 1);
                    }

                    if (n2 != n6)
                    {
                        interpolateRange(n, destination, source, n5, n6, n6 + 1, n2);
                    }

                }
                else
                {
                    // With a single flagged point, every other point of the contour is shifted by
                    // the same amount: that point's original coordinate minus its scaled one.
                    final double n8 = (n == 1) ? destination.xs[n3] : destination.ys[n3];
                    final double n9 = ((n == 1) ? source.xs[n3] : source.ys[n3]) - n8;

                    for (int k = contourStart; k <= n2; ++k)
                    {
                        if (k != n3)
                        {
                            switch (n)
                            {
                                case 0:
                                    source.ys[k] = source.ys[k] + n9;
                                    break;

                                case 1:
                                    source.xs[k] = source.xs[k] + n9;
                                    break;
                            }
                        }
                    }
                }

            }

            contourStart = n2 + 1;
        }
    }

    /**
     * Pops a curveB point index; with n == 1 the point is moved by the rounding error of its
     * measured position (a position of 2.3 that rounds to 2 moves by -0.3), and with n == 0
     * accumulate receives 0.0. Either way the point becomes both divisor and minimum for the
     * following curve instructions.
     */
    private void setCurrentPointFromY(final int n)
    {
        final int n2 = BitOps.signExtend(state.stack.pop(), 14);
        double n3 = 0.0;

        switch (n)
        {
            case 1:
                final double weigh = state
                        .shearA.weigh(state.curveB.create().xs[n2], state
                                .curveB.create().ys[n2]);

                n3 = toIntRounded(weigh, state.matrix[0]) - weigh;
                break;
        }

        state.shearB.accumulate(state.curveB.create(), n2, n3);
        state.divisor = n2;
        state.minimum = n2;
    }

    /**
     * Pops a font matrix index n2 and a curveC point n3, then moves the point so that its distance
     * from the curveB reference divisor along shearA becomes the font matrix value, adjusted by
     * the flag bits in n.
     */
    private void curveTo(final int n)
    {
        final int n2 = BitOps.signExtend(state.stack.pop(), 14);
        final int n3 = BitOps.signExtend(state.stack.pop(), 14);
        double n4 = font.getTables().getFontMatrix().getScaleAt(n2);

        // A value within originY of originX is snapped to originX, signed like the value.
        if (isNearValue(n4))
        {
            n4 = ((n4 >= 0.0) ? state.originX : (-state.originX));
        }

        final double weigh = state
                .shearA.weigh(state.curveC.create().xs[n3] - state
                        .curveB.create().xs[state.divisor], state.curveC.create().ys[n3] - state.curveB
                        .create().ys[state.divisor]);

        final double weigh2 = state
                .shearA.weigh(state.curveC.getScaled().xs[n3] - state
                        .curveB.getScaled().xs[state.divisor], state.curveC.getScaled().ys[n3] - state.curveB
                        .getScaled().ys[state.divisor]);

        // When enabled, the target takes the sign of the distance measured in the scaled outlines:
        // weigh2 of -3 with n4 of 2 turns n4 into -2.
        if (state.enabled && weigh2 != 0.0 && ((weigh2 < 0.0 && n4 > 0.0) || (
                weigh2 > 0.0 && n4 < 0.0)))
        {
            n4 = -n4;
        }

        double n5;

        // Bit 0x4 picks toIntRounded over quantize, and bits 0x3 choose the state.matrix offset:
        // curveTo(21), opcode -11, has 0x10, 0x4 and 0x1 set, so it rounds with matrix[1], skips
        // the clamp and updates divisor.
        if ((n & 0x4) != 0x0)
        {
            n5 = toIntRounded(n4, state.matrix[n & 0x3]);

        }
        else
        {
            n5 = quantize(n4, state.matrix[n & 0x3]);
        }

        // Bit 0x8 enforces a minimum magnitude of scaleNum in the direction of weigh2: with
        // scaleNum 1, a target of 0.3 for a nonnegative distance becomes 1, and 0 for a negative
        // distance becomes -1.
        if ((n & 0x8) != 0x0)
        {
            if (weigh2 >= 0.0)
            {
                if (n5 < state.scaleNum)
                {
                    n5 = state.scaleNum;
                }

            }
            else if (n5 > -state.scaleNum)
            {
                n5 = -state.scaleNum;
            }
        }

        // The move is the target minus the current original distance, so accumulate receives how
        // far the point must travel.
        state.shearB.accumulate(state.curveC.create(), n3, n5 - weigh);
        // minimum takes the old divisor before bit 0x10 may make n3 the new divisor, so chained
        // instructions keep the previous reference in minimum.
        state.minimum = state.divisor;

        if ((n & 0x10) != 0x0)
        {
            state.divisor = n3;
        }

        state.maximum = n3;
    }

    /**
     * Like curveTo, but the target is the point's current distance in the scaled outlines instead
     * of a font matrix value, passed through clampSmall, rounding and the same 0x8 clamp.
     */
    private void curveTo2(final int n)
    {
        final int n2 = BitOps.signExtend(state.stack.pop(), 14);
        final double weigh = state
                .shearA.weigh(state.curveC.getScaled().xs[n2] - state
                        .curveB.getScaled().xs[state.divisor], state.curveC.getScaled().ys[n2] - state.curveB
                        .getScaled().ys[state.divisor]);

        // Wrapped in an array because clampSmall writes its result back in place.
        final double[] x = {weigh};

        clampSmall(x);
        final double n3 = x[0];
        double n4;

        if ((n & 0x4) != 0x0)
        {
            n4 = toIntRounded(n3, state.matrix[n & 0x3]);

        }
        else
        {
            n4 = quantize(n3, state.matrix[n & 0x3]);
        }

        if ((n & 0x8) != 0x0)
        {
            if (n3 >= 0.0)
            {
                if (n4 < state.scaleNum)
                {
                    n4 = state.scaleNum;
                }

            }
            else if (n4 > -state.scaleNum)
            {
                n4 = -state.scaleNum;
            }
        }

        final double weigh2 = state
                .shearA.weigh(state.curveC.create().xs[n2] - state
                        .curveB.create().xs[state.divisor], state.curveC.create().ys[n2] - state.curveB
                        .create().ys[state.divisor]);

        // accumulate receives the target minus the distance in the original outlines.
        state.shearB.accumulate(state.curveC.create(), n2, n4 - weigh2);
        state.minimum = state.divisor;
        state.maximum = n2;

        if ((n & 0x10) != 0x0)
        {
            state.divisor = n2;
        }

    }

    /**
     * Pops a font matrix index n3 and a curveB point n4 and moves that point so its absolute
     * position along shearA, not a distance from a reference, matches the matrix value; with n ==
     * 1 the value is first rounded using matrix[0]. The point then becomes divisor and minimum.
     */
    private void lineTo(final int n)
    {
        final double n2 = state.rotation;
        final int n3 = BitOps.signExtend(state.stack.pop(), 14);
        final int n4 = BitOps.signExtend(state.stack.pop(), 14);
        int n5 = font.getTables().getFontMatrix().getScaleAt(n3);
        final double weigh = state
                .shearA.weigh(state.curveB.create().xs[n4], state
                        .curveB.create().ys[n4]);

        if (n == 1)
        {
            n5 = toIntRounded(n5, state.matrix[0]);
        }

        state.shearB.accumulate(state.curveB.create(), n4, n5 - weigh);
        state.divisor = n4;
        state.minimum = n4;
    }

    /**
     * Pops a distance in the 64-per-unit scale and a curveC point, then moves the point to that
     * distance from the curveB reference divisor: 128 means 2.0. Bit 0x1 of n also makes the point
     * the new divisor.
     */
    private void curveFromX(final int n)
    {
        final int n2 = BitOps.signExtend(state.stack.pop(), 14);
        final int n3 = BitOps.signExtend(state.stack.pop(), 14);
        final double weigh = state
                .shearA.weigh(state.curveC.create().xs[n3] - state
                        .curveB.create().xs[state.divisor], state.curveC.create().ys[n3] - state.curveB
                        .create().ys[state.divisor]);

        state.shearB.accumulate(state.curveC.create(), n3, n2 / 64.0 - weigh);
        state.minimum = state.divisor;
        state.maximum = n3;

        if ((n & 0x1) != 0x0)
        {
            state.divisor = n3;
        }

    }

    /**
     * Pops a depth and pushes a copy of the element that peek(n - 1) returns, leaving the original
     * in place.
     */
    private void pickStackValue()
    {
        final int n = BitOps.signExtend(state.stack.pop(), 14);
        state.stack.push(state.stack.peek(n - 1));
    }

    private void setFlagTrue()
    {
        // Sets scaleX to 1, which makes toIntRounded add its offset from then on.
        state.scaleX = 1;

    }

    /**
     * Adds the top two values; both use the same scale, so no 64 correction is needed.
     */
    private void addValues()
    {
        final double n = state.stack.pop();
        final double n2 = state.stack.pop();
        state.stack.push(n2 + n);

    }

    /**
     * Subtracts the top value from the one below it: [5, 3] gives 2.
     */
    private void subtractValues()
    {
        final double n = state.stack.pop();
        final double n2 = state.stack.pop();
        state.stack.push(n2 - n);

    }

    private void absValue()
    {
        // Replaces the top value with its MathHelper.abs result.
        final double n = state.stack.pop();
        state.stack.push(MathHelper.abs(n));

    }

    /**
     * Pops a curveB index n2, then a curveC index n3, and pushes the distance between them along
     * shearA in the 64-per-unit scale; n == 0 measures the original outlines, any other value the
     * scaled ones. A distance of 1.5 is pushed as 96.
     */
    private void measureDistance(final int n)
    {
        final int n2 = BitOps.signExtend(state.stack.pop(), 14);
        final int n3 = BitOps.signExtend(state.stack.pop(), 14);
        double weigh = 0.0;

        switch (n)
        {
            case 0:
                weigh = state
                        .shearA.weigh(state.curveC.create().xs[n3] - state.curveB.create().xs[n2], state
                                .curveC.create().ys[n3] - state.curveB.create().ys[n2]);
                break;

            default:
                weigh = state
                        .shearA.weigh(state.curveC.getScaled().xs[n3] - state.curveB.getScaled().xs[n2], state
                                .curveC.getScaled().ys[n3] - state.curveB.getScaled().ys[n2]);
                break;
        }

        state.stack.push(weigh * 64.0);
    }

    private void pushLastCoords()
    {
        // Pushes x, then y, the order in which moveTo pops them back, so pushLastCoords followed
        // by moveTo leaves the direction unchanged.
        state.stack.push(state.offsetTransform.getX());
        state.stack.push(state.offsetTransform.getY());
    }

    private void moveTo()
    {
        // Pops y first and x second and sets both direction vectors; shearA and shearB are not
        // rebuilt here.
        final double n = state.stack.pop();
        final double n2 = state.stack.pop();
        state.offsetTransform.set(n2, n);
        state.skewTransform.set(n2, n);
    }

    // Moves the points n4..n5 of glyphOutline2 by interpolating between the reference points n2 and n3.
    private static void interpolateRange(final int n, final GlyphOutline glyphOutline,
                                         final GlyphOutline glyphOutline2, final int n2, final int n3,
                                         final int n4, final int n5)
    {
        // n6 and n7 are the reference coordinates in glyphOutline, and n8 and n9 the same
        // references in glyphOutline2; n == 1 works on x, any other value on y.
        final double n6 = (n == 1) ? glyphOutline.xs[n2] : glyphOutline.ys[n2];
        final double n7 = (n == 1) ? glyphOutline.xs[n3] : glyphOutline.ys[n3];
        final double n8 = (n == 1) ? glyphOutline2.xs[n2] : glyphOutline2.ys[n2];
        final double n9 = (n == 1) ? glyphOutline2.xs[n3] : glyphOutline2.ys[n3];


        for (int i = n4; i <= n5; ++i)
        {
            final double n10 = (n == 1) ? glyphOutline.xs[i] : glyphOutline.ys[i];
            double n11 = 0.0;

            // A point strictly between the references, in either order, is placed proportionally:
            // references at 10 and 20 mapped to 12 and 26 put a point at 15 at 19.
            if ((n7 > n6 && n10 > n6 && n10 < n7) || (
                    n7 < n6 && n10 > n7 && n10 < n6))
            {
                final double n12 = n7 - n6;
                final double n13 = (n10 - n6) / n12;
                n11 = n8 + (n9 - n8) * n13;
            }
            else
            {
                // Points outside the range, or any point when the references coincide, are shifted
                // by the offset of the nearer reference: with the same references, 25 is nearer 20
                // and moves by 6 to 31; a tie uses the second reference.
                n11 = ((MathHelper.abs(n10 - n6) < MathHelper.abs(n7 - n10)) ? (n8 - n6) : (n9 - n7));
                n11 += n10;
            }

            // Only glyphOutline2 is written; an n other than 0 or 1 computes a value but stores
            // nothing.
            switch (n)
            {
                case 0:
                    glyphOutline2.ys[i] = n11;
                    break;

                case 1:
                    glyphOutline2.xs[i] = n11;
                    break;
            }
        }

    }

    /**
     * Searches array from n to n2 inclusive for the first true entry, writes its index or -1 into
     * array2[0], and returns whether one was found; n2 must be a valid index of array.
     */
    private static boolean findNextSet(final int n, final int n2, final boolean[] array,
                                       final int[] array2)
    {
        for (int i = n; i <= n2; ++i)
        {
            if (array[i])
            {
                array2[0] = i;

                return true;
            }
        }

        array2[0] = -1;

        return false;
    }

    private void clampSmall(final double[] x)
    {
        // Snaps x[0] to originX, signed like the value, when isNearValue holds; otherwise leaves
        // it unchanged.
        if (isNearValue(x[0]))
        {
            x[0] = ((x[0] >= 0.0) ? state.originX : (-state.originX));
        }

    }

    private boolean isNearValue(final double n)
    {
        // True when n lies less than originY from originX: with originX 1 and originY 0.5, 0.7
        // qualifies and 1.6 does not.
        return MathHelper.abs(n - state.originX) < state.originY;
    }

    private int toIntRounded(final double n, final double n2)
    {
        // Rounds n, adding n2 first only when scaleX is 1, then passes the result through
        // BitOps.signExtend: n 2.3 with n2 0.5 rounds 2.8 to 3 after setFlagTrue, but rounds 2.3
        // to 2 otherwise.
        switch (state.scaleX)
        {
            case 1:
                return BitOps.signExtend(MathHelper.round(n + n2), 14);

            default:
                return BitOps.signExtend(MathHelper.round(n), 14);
        }

    }

    /**
     * Used by curveTo and curveTo2 when bit 0x4 is clear; converts n with BitOps.signExtend
     * directly, without the scaleX-dependent offset.
     */
    private static double quantize(final double n, final double n2)
    {
        return BitOps.signExtend(n, 14);
    }
}

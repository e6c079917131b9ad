/*
 * Adapts BlockEncoder for TextLineBreaker: it records entries at the current position, ends the
 * block with a tag byte and optional count, and returns the block state as a LineBreakResult.
 */
package com.belvovio.comparison.internal.mail;

class LineBreakWriter extends BlockEncoder {
    public LineBreakWriter(char[] fixedBuffer, int bufferSize) {
        // Each writer built this way gets its own fresh result object.
        this(new LineBreakResult(), fixedBuffer, bufferSize);
    }

    public LineBreakWriter(LineBreakResult blockState, char[] fixedBuffer, int bufferSize) {
        super(blockState, fixedBuffer, bufferSize);
    }

    @Override
    public final void emitPair(long ftype, int sRunStart, int sRunEnd) {
        // The third argument carries the second value as given. TextLineBreaker passes the quote
        // depth here, not an end offset.
        super.emitEntry(1073741824L, (long) 0, ftype, super.position, sRunStart, sRunEnd);
    }

    public final int finishCode(int tagCode) {
        // tagCode is narrowed to a byte.
        return super.setTag((byte) tagCode);
    }

    public final int finishWithCode(int tagCode, int t) {
        return super.setTagAndCount((byte) tagCode, t);
    }

    public final LineBreakResult getOutput() {
        // The cast holds because both constructors hand a LineBreakResult to the superclass.
        return (LineBreakResult) super.getBlockState();
    }
}

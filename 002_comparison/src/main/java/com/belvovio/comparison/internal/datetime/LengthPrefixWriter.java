/*
 * Frames a block written between beginLengthBlock and endLengthBlock with a header holding a tag
 * and the body's length. Only one start position is kept, so blocks cannot be nested.
 */
package com.belvovio.comparison.internal.datetime;

final class LengthPrefixWriter extends StreamWrapper
{
    private long startPosition;
    
    public LengthPrefixWriter(final RecordWriterHost stream) {
        super(stream);
    }
    
    // Reserves a 6-byte header that endLengthBlock fills in afterwards.
    public final void beginLengthBlock() throws Exception {
        this.startPosition = this.getOutput().getBaseWriter().getStream().getPosition();
        this.getOutput().writeBytes(new byte[6]);
    }
    
    public final void endLengthBlock(final int tag) throws Exception {
        // The body length excludes the header: a start at 100 and a position of 150 give 44.
        final int length = (int)(this.getOutput().getBaseWriter().getStream().getPosition() - this.startPosition - 6L);
        this.getOutput().getBaseWriter().seek((int)this.startPosition, 0);
        this.getOutput().writeRecordHeader(tag, length);
        this.getOutput().getBaseWriter().seek(0, 2);
    }
}

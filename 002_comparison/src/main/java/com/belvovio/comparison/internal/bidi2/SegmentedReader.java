/*
 * Reads characters in the order given by a list of segments: a segment with null data takes
 * characters start to end of an underlying text stream, and one with data takes them from its own
 * array. Source characters that fall between source segments are read and discarded, and because
 * the stream only moves forward, source segments must come in increasing order without overlap.
 * Single-character reads go through a window over either the 1024-character read buffer or a
 * segment's array, while bulk reads drain that window and then copy straight from segments.
 * position counts characters handed out, and loaded counts characters taken from the stream.
 */
package com.belvovio.comparison.internal.bidi2;

import com.belvovio.comparison.internal.shapes.platform.core.InvalidElementException;
import com.belvovio.comparison.internal.shapes.platform.core.MathHelper;
import com.belvovio.comparison.internal.shapes.platform.core.io.InputOutputStream;
import com.belvovio.comparison.internal.shapes.platform.core.io.StreamReader;
import com.belvovio.comparison.internal.shapes.platform.core.io.TextReader;

public class SegmentedReader extends TextReader
{
	private int position;
	private int bufferPos;
	private int bufferLimit;
	private int segmentIndex;
	/**
	 * Next offset inside the current segment: the next source index for a source segment, or the
	 * next array index for a data segment.
	 */
	private int segmentOffset;
	private int loaded;
	/**
	 * Either readBuffer or the array of the current data segment; bufferPos and bufferLimit bound
	 * its unread part.
	 */
	private char[] currentBuffer;
	private char[] readBuffer = new char[1024];
    private TextReader source;
    private Segment[] segments;

    /**
     * Without a map the whole stream is one source segment, so characters pass through unchanged.
     */
    public SegmentedReader(InputOutputStream input) {
        super();
        Segment[] segments = new Segment[1];
        segments[0] = new Segment(0,Integer.MAX_VALUE,null);
        this.open(new StreamReader(input, true), segments);
    }
    
    public SegmentedReader(InputOutputStream input, SegmentMap map) {
        super();
        this.open(new StreamReader(input, true), map.toSegments());
    }
    
    private void open(final TextReader source, final Segment[] segmentsList) {
        this.source = source;
        this.segments = segmentsList;
        this.loaded = 0;
        // An empty window makes the first read call refill.
        this.bufferPos = this.bufferLimit;
        final Segment segment = this.segments[0];
        this.segmentOffset = segment.start;
        // skip the source up to the start of the first segment
        if (segment.data == null && segment.start > this.loaded) {
            int read;
            for (int toRead = segment.start - this.loaded; toRead > 0; toRead -= read) {
                read = this.source.read(this.readBuffer, 0, MathHelper.min(1024, toRead));
                // A zero read means the stream ended before the first segment; moving segmentIndex
                // past the list makes every later read report the end.
                if (read == 0) {
                    this.segmentIndex = this.segments.length;
                    break;
                }
            }
            this.segmentOffset = (this.loaded = segment.start);
        }
    }
    
    @Override
    public void close() {
        this.source.close();
        super.close();
    }
    
    @Override
    public int peek() {
        // Fills the window the same way read does, but does not advance bufferPos or position.
        if (this.bufferPos >= this.bufferLimit && !this.refill()) {
            return -1;
        }
        return this.currentBuffer[this.bufferPos];
    }
    
    @Override
    public int read() {
        if (this.bufferPos >= this.bufferLimit && !this.refill()) {
            return -1;
        }
        this.position++;
        return this.currentBuffer[this.bufferPos++];
    }
    
    @Override
    public int read(final char[] buffer, int index, final int count) {
        // At the end of input this returns 0, not -1.
        if (this.bufferPos >= this.bufferLimit && !this.refill()) {
            return 0;
        }
        final int buffered = MathHelper.min(count, this.bufferLimit - this.bufferPos);
        final int bufferEnd = this.bufferPos + buffered;
        while (this.bufferPos < bufferEnd) {
            buffer[index] = this.currentBuffer[this.bufferPos];
            index++;
            this.bufferPos++;
        }
        int remaining = count - buffered;
        this.position += buffered;
        int result = buffered;
        // Characters beyond the window are copied directly from segments, bypassing readBuffer;
        // advanceSegment resumes at segmentOffset, which refill has already moved past what it
        // buffered.
        while (remaining > 0) {
            if (!this.advanceSegment()) {
                return result;
            }
            final Segment segment = this.segments[this.segmentIndex];
            final int chunk = MathHelper.min(segment.end - this.segmentOffset, remaining);
            if (segment.data == null) {
                final int read = this.source.read(buffer, index, chunk);
                this.loaded += read;
                this.position += read;
                this.segmentOffset += read;
                result += read;
                remaining -= read;
                index += read;
                // A short read from the stream ends the call early and returns the count so far.
                if (read < chunk) {
                    return result;
                }
            }
            else {
                for (int i = 0; i < chunk; ++i) {
                    buffer[index + i] = segment.data[this.segmentOffset + i];
                }
                this.position += chunk;
                this.segmentOffset += chunk;
                result += chunk;
                remaining -= chunk;
                index += chunk;
            }
        }
        return result;
    }
    
    private boolean refill() {
        if (this.bufferPos == this.bufferLimit) {
            if (!this.advanceSegment()) {
                return false;
            }
            final Segment segment = this.segments[this.segmentIndex];
            // For a data segment the whole unread rest of its array becomes the window, and
            // segmentOffset jumps to the end so the next refill moves on to the following segment.
            if (segment.data != null) {
                this.currentBuffer = segment.data;
                this.bufferPos = this.segmentOffset;
                this.bufferLimit = segment.end;
                this.segmentOffset = segment.end;
            }
            else {
                this.currentBuffer = this.readBuffer;
                this.bufferPos = 0;
                final int segLen = segment.end - this.segmentOffset;
                // Reads at most 1024 characters or the rest of the segment, whichever is smaller.
                final int loaded = this.source.read(this.readBuffer, 0, MathHelper.min(1024, segLen));
                if (loaded == 0) {
                    this.segmentIndex = this.segments.length;
                    this.bufferLimit = this.bufferPos;
                    return false;
                }
                this.bufferLimit = this.bufferPos + loaded;
                this.segmentOffset += loaded;
                this.loaded += loaded;
            }
        }
        return true;
    }
    
    private boolean advanceSegment() {
        if (this.segmentIndex >= this.segments.length) {
            return false;
        }
        final Segment current = this.segments[this.segmentIndex];
        // The current segment still has characters, so nothing changes.
        if (this.segmentOffset < current.end) {
            return true;
        }
        this.segmentIndex++;
        if (this.segmentIndex < this.segments.length) {
            final Segment segment = this.segments[this.segmentIndex];
            this.segmentOffset = segment.start;
            if (segment.data == null) {
                // With segments source 0..5, data XY and source 8..MAX, this reads and discards
                // source characters 5 to 7 before continuing at 8.
                if (segment.start > this.loaded) {
                    // skip the source up to the start of the next segment
                    int read;
                    for (int toRead = segment.start - this.loaded; toRead > 0; toRead -= read) {
                        read = this.source.read(this.readBuffer, 0, MathHelper.min(1024, toRead));
                        if (read == 0) {
                            this.segmentIndex = this.segments.length;
                            return false;
                        }
                    }
                    this.loaded = segment.start;
                    this.bufferLimit = (this.bufferPos = 0);
                }
                else if (segment.start < this.loaded) {
                    throw new InvalidElementException("Inner error: wrong segment.");
                }
            }
            this.segmentOffset = segment.start;
            this.bufferLimit = (this.bufferPos = 0);
            return true;
        }
        return false;
    }
    
    public int getPosition() {
        return this.position;
    }
}

/*
 * Reads a fixed byte window of a stream, from a given offset, in chunks no larger than an internal
 * buffer, and reports each step as a ChunkReadResult. Each readNext seeks to the reader's own
 * position first, so other use of the stream between calls does not shift the window. Error code 0
 * means data was read, 1 means the window is used up, and 2 means the stream returned nothing
 * before the end.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams;

import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.ArrayHelper;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.IntConverter;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.MathHelper;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.NullArgumentException;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.StringUtil;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.io.InputOutputStream;

public class ChunkReader {
    private final InputOutputStream source;
    /**
     * The same buffer is reused for every chunk and handed out in each result, so a result's bytes
     * are overwritten by the next readNext.
     */
    private final byte[] buffer;

    private final long endPosition;
    private long position;

    private int bytesRead;

    public ChunkReader(InputOutputStream source, long position,
                       long bytesCount) {
        if (source == null) {
            throw new NullArgumentException("stream");
        }

        if (bytesCount < 0) {
            throw new ChartIllegalArgumentException("bytesCount", "Must be positive number.");
        }

        this.source = source;
        this.position = position;

        if (bytesCount == 0) {
            // A zero-length window gets an empty buffer, so the first readNext already reports
            // code 1.
            buffer = new byte[0];
        } else {
            buffer = BufferAllocator.allocate(bytesCount);
        }
        endPosition = this.position + bytesCount;
    }

    public ChunkReadResult readNext() {
        String error = null;
        int errorCode = 0;
        bytesRead = 0;

        // Capped by the bytes left in the window. Position only advances by bytes actually read,
        // so it never passes endPosition and the remainder never goes negative.
        int requiredSize = (int) MathHelper.min(ArrayHelper.wrap(buffer).getLongLength(),
                endPosition - position);
        if (requiredSize > 0) {
            source.seek(position, 0);

            int size = source.read(buffer, 0, requiredSize);
            if (size > 0) {
                position += size;
                bytesRead = size;
            } else {
                error = StringUtil.concat("Cannot read ",
                        IntConverter.toText(requiredSize), " bytes from stream.");
                // Position is left unchanged here, so a later call retries the same offset.
                errorCode = 2;
            }
        } else if (requiredSize == 0) {
            error = "There is no more data to read.";
            errorCode = 1;
        }

        ChunkReadResult result = new ChunkReadResult();
        result.errorMessage = error;
        result.errorCode = errorCode;
        result.buffer = buffer;
        result.bytesRead = bytesRead;
        return result;
    }
}

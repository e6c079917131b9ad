/*
 * Reads a fixed byte range [offset, offset + bytesCount) of a Stream2 chunk by chunk, returning
 * each outcome as a ChunkResult. The constructor fixes the start and end offsets and allocates one
 * buffer that every readChunk call reuses. Each call seeks to the current offset, reads at most
 * the remaining count or the buffer length, and advances by what was read. Status 0 means bytes
 * were read, 1 that the range is used up, 2 that the stream returned nothing.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.runtime.Int32Utils;
import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.runtime.StringUtil;

public class ChunkedStreamReader
{
    private final Stream2 source;

    /**
     * Exclusive end of the range; reads never go past it.
     */
    private final long endOffset;

    private final byte[] buffer;

    private int bytesRead;

    /**
     * Absolute position of the next read, advanced only by bytes actually read.
     */
    private long offset;

    public ChunkedStreamReader(Stream2 stream, long offset, long bytesCount)
    {
        if (stream == null)
        {
            throw new ArgumentNullException2("stream");
        }
        if (bytesCount < 0)
        {
            throw new ArgumentOutOfRangeException2("bytesCount", "Must be positive number.");
        }

        this.source = stream;
        this.offset = offset;
        if (bytesCount == 0)
        {
            buffer = new byte[0];
        }
        else
        {
            // Zero-length ranges get an empty array, so the first readChunk finds nothing to read
            // and reports status 1.
            buffer = Point2D2.allocateBytes(bytesCount);
        }

        endOffset = this.offset + bytesCount;
    }

    public ChunkResult readChunk()
    {
    	int status = 0;

    	String errorMessage = null;
    	
        this.bytesRead = 0;

        // Determine how many bytes we can read from source.
        int bytesToRead = (int)MathUtils.minLong(ArrayUtil.wrap(buffer).getLength(), endOffset - offset);

        if (bytesToRead > 0)
        {
            // Seeks on every call, so a chunk is read from this reader's own position even if the
            // stream was moved in between.
            source.seek(offset, 0);
            int bytesRead = source.read(buffer, 0, bytesToRead);
            if (bytesRead > 0)
            {
                offset += bytesRead;
                this.bytesRead = bytesRead;
            }
            else
            {
                // No data in stream.
                errorMessage = StringUtil.concat("Cannot read ", Int32Utils.toString(bytesToRead), " bytes from stream.");
                status = 2;
            }
        }
        else if (bytesToRead == 0)
        {
            status = 1;

            errorMessage = "There is no more data to read.";
        }

        ChunkResult result = new ChunkResult();

        result.errorMessage = errorMessage;
        result.status = status;
        // The same array is handed out each time and overwritten by the next call; only its first
        // bytesRead bytes belong to this chunk.
        result.buffer = buffer;
        result.bytesRead = this.bytesRead;

        return result;
    }
}

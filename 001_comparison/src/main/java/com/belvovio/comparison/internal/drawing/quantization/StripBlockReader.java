/*
 * Reads the byte range from offset up to offset plus bytesCount of a stream, chunk by chunk, into
 * one buffer that is reused by every call. Each readNext seeks to the tracked position, reads at
 * most the remaining bytes, advances the position and reports the outcome as a status, message,
 * data and count.
 */
package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.html.system.ArgumentNullException2;
import com.belvovio.comparison.internal.html.system.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.html.system.ArrayHelper;
import com.belvovio.comparison.internal.html.system.FloatFormatter;
import com.belvovio.comparison.internal.html.system.IntUtil;
import com.belvovio.comparison.internal.html.system.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;

public class StripBlockReader {
    private final BinaryWriter stream;
    private final byte[] buffer;
    private final long endOffset;
    private int bytesRead;
    private long position;

    /**
     * A zero bytesCount leaves an empty buffer, so the first readNext reports status 1.
     */
    public StripBlockReader(BinaryWriter stream, long offset, long bytesCount){
        if (stream == null) {
            throw new ArgumentNullException2("stream");
        }

        if (bytesCount < 0) {
            throw new ArgumentOutOfRangeException2("bytesCount", "Must be positive number.");

        }

        this.stream = stream;
        this.position = offset;
        if (bytesCount == 0) {
            this.buffer = new byte[0];
        } else {
            this.buffer = ByteArrayFactory.allocate(bytesCount);
        }

        this.endOffset = this.position + bytesCount;
    }

    public DecodeResult readNext(){
        String errorDescription = null;
        int status = 0;
        this.bytesRead = 0;
        // With bytesCount 10 and a 10-byte buffer, a first read returning 6 leaves 4 allowed on
        // the next call.
        int alloweToRead = (int)FloatFormatter.min(ArrayHelper.wrap(this.buffer).getLength(), this.endOffset - position);
        if (alloweToRead > 0) {
            // Seeking on every call resumes at the tracked position wherever the stream was left.
            this.stream.seek(position, 0);
            int num = this.stream.read(this.buffer, 0, alloweToRead);
            if (num > 0) {
                this.position += num;
                this.bytesRead = num;
            } else {
                // Status 2 means the stream returned no bytes although some remained in range.
                status = 2;
                errorDescription = StringUtils.concat("Cannot read ", IntUtil.toString(alloweToRead), " bytes from stream.");
            }
        } else if (alloweToRead == 0) {
            status = 1;
            errorDescription = "There is no more data to read.";
        }

        DecodeResult result = new DecodeResult();
        result.message = errorDescription;
        result.status = status;
        // This is the shared buffer, so the next call overwrites it; only the first count bytes
        // are valid.
        result.data = this.buffer;
        result.count = this.bytesRead;
        return result;
    }
}

package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions;

/**
 * Represents stream read exception instances
 */
public class StreamReadException extends FrameworkException {


    /**
     * Both counts are stored exactly as passed; nothing checks they differ or are non-negative.
     */
    private int expectedReadCount;
    private int actualReadCount;

    /**
     * Initializes a new instance of the <see cref="StreamReadException"/> class.
     *
     * @param message           Exception's message
     * @param expectedReadCount Expected read data bytes count
     * @param actualReadCount   Actual read data bytes count
     */
    public StreamReadException(String message, int expectedReadCount, int actualReadCount) {
        super(message);
        // The base message is set first; the counts live only in these fields, not in it.
        this.setExpectedReadCount(expectedReadCount);
        this.setActualReadCount(actualReadCount);
    }

    /**
     * Sets the expected read count.
     *
     * @param expectedReadCount Expected read data bytes count
     */
    private void setExpectedReadCount(int expectedReadCount) {
        this.expectedReadCount = expectedReadCount;
    }

    /**
     * Sets the actual read count.
     *
     * @param actualReadCount Actual read data bytes count
     */
    private void setActualReadCount(int actualReadCount) {
        this.actualReadCount = actualReadCount;
    }
}

/*
 * Framework exception for stream reads that can also record how many items were expected and how
 * many were actually read. The one- and two-argument constructors leave both counts at the int
 * default of 0. So a getter returning 0 may mean either that nothing was read or that no count was
 * recorded; only the two count-taking constructors set real values.
 */
package com.belvovio.comparison.internal.c.a.cd.cadexceptions;

@SuppressWarnings("CheckStyle")
public class StreamReadException extends FrameworkException
{
    private int expectedReadCount;
    private int actualReadCount;

    public StreamReadException(String message) {
        super(message);
    }

    public StreamReadException(String message, Throwable cause) {
        super(message, cause);
    }

    public StreamReadException(String message, Throwable cause, int expectedReadCount, int actualReadCount) {
        super(message, cause);

        this.expectedReadCount = expectedReadCount;
        this.actualReadCount = actualReadCount;
    }

    public StreamReadException(String message, int expectedReadCount, int actualReadCount) {
        super(message);

        this.expectedReadCount = expectedReadCount;
        this.actualReadCount = actualReadCount;
    }

    public int getExpectedReadCount() {
        return expectedReadCount;
    }

    public int getActualReadCount() {
        return actualReadCount;
    }
}

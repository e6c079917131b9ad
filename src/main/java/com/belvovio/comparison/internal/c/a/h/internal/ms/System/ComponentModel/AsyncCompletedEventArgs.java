package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.exceptions.EventArgs;

/**
 * Provides data for the event that is raised when an asynchronous operation
 * finishes.
 */
public class AsyncCompletedEventArgs extends EventArgs
{
    private Exception error;
    private boolean cancelled;
    private Object userState;

    /**
     * Initializes a new instance of the System.ComponentModel.AsyncCompletedEventArgs
     * class.
     * @param error
     * A  System.Exception object representing any error that occurred
     * during the asynchronous operation.
     * @param cancelled
     * true if the asynchronous operation was canceled; otherwise,
     * false.
     * @param userState
     * A unique identifier for the asynchronous operation.
     */
    public AsyncCompletedEventArgs(Exception error, boolean cancelled, Object userState)
    {
        // Stores all three values as given without checks; a null error means the operation
        // finished without an exception.
        this.error = error;
        this.cancelled = cancelled;
        this.userState = userState;
    }

    /**
     * Gets a value indicating whether an asynchronous operation has been canceled.
     * @return true if the asynchronous operation was canceled; otherwise, false.
     */
    public boolean getCancelled()
    {
        return cancelled;
    }

    /**
     * Gets a value indicating which error occurred during an asynchronous operation.
     * @return A System.Exception that represents the error that occurred.
     */
    public Exception getError()
    {
        // Null when the operation ended without an exception.
        return error;
    }
}

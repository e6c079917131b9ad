/*
 * Interruption failure derived from FrameworkException; it holds only a message and optional
 * cause, with no other state.
 */
package com.belvovio.comparison.internal.c.a.cd.cadexceptions;

@SuppressWarnings("CheckStyle")
public class OperationInterruptedException extends FrameworkException
{

    public OperationInterruptedException(String message) {
        super(message);
    }

    public OperationInterruptedException(String message, Throwable cause) {
        super(message, cause);
    }
}

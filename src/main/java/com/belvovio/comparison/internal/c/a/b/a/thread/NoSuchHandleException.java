/*
 * Application exception whose only constructor sets a fixed message about a missing named handle.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.runtime.ApplicationException2;

public class NoSuchHandleException extends ApplicationException2 {
    public NoSuchHandleException() {
        super("No handle of the given name exists.");
    }
}

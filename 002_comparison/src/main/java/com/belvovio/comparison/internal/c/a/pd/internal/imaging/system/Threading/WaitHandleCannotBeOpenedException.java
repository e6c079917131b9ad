/*
 * Reports that no wait handle exists under a requested name; the no-argument form supplies a
 * default message, and the others pass a message and an optional cause to ApplicationException.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.imaging.system.Threading;

import com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.Exceptions.ApplicationException;

public class WaitHandleCannotBeOpenedException extends ApplicationException {
    public WaitHandleCannotBeOpenedException() {
        super("No handle of the given name exists.");
    }

    public WaitHandleCannotBeOpenedException(String s) {
            super(s);
        }

    public WaitHandleCannotBeOpenedException(String s, Throwable e) {
        super(s, e);
    }
}

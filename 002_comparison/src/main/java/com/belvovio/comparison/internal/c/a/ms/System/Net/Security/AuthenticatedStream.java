/*
 * Base for streams that wrap an inner stream. dispose(true) closes the inner stream unless
 * leaveStreamOpen is set, then nulls the reference so a repeated dispose skips both steps.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Security;

import com.belvovio.comparison.internal.c.a.ms.System.IO.Stream;

public abstract class AuthenticatedStream extends Stream {
    private Stream innerStream;
    private boolean leaveStreamOpen;

    protected Stream getInnerStream() {
        return this.innerStream;
    }

    protected void dispose(boolean disposing) {
        if (disposing && this.innerStream != null) {
            if (!this.leaveStreamOpen) {
                this.innerStream.close();
            }

            this.innerStream = null;
        }

    }
}

/*
 * Exposes the inherited status code that TextLineBreaker.scanNext returns.
 */
package com.belvovio.comparison.internal.mail;

class LineBreakResult extends TokenList {
    public final int getStatus() {
        return status;
    }
}

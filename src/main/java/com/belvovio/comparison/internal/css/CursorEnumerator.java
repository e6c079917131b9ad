/*
 * Cursor contract with reset, stepping by moveNext, and a validity check.
 */
package com.belvovio.comparison.internal.css;

interface CursorEnumerator {
    boolean isCurrentValid();

    void reset() throws Exception;

    boolean moveNext() throws Exception;
}

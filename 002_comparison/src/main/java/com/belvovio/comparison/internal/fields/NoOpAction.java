/*
 * A StateHandler that is never active and does nothing when it finishes.
 */
package com.belvovio.comparison.internal.fields;

class NoOpAction extends StateHandler {

    boolean isActive() {
        return false;
    }

    void finishOperation() {
    }
}

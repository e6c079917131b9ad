/*
 * Holds at most one Releasable. The subclass releases it through releaseResources, and the package
 * can attach or detach it without releasing it.
 */
package com.belvovio.comparison.internal.css;

public abstract class DisposableHolder
{
    private Releasable releasable;

    protected void releaseResources() {
        if (releasable != null) {
            releasable.release();
            // Clearing the reference after release makes a second releaseResources call do
            // nothing.
            releasable = null;
        }
    }

    final void setReleasable(Releasable value) {
        releasable = value;
    }

    final void clearReleasable() {
        releasable = null;
    }
}

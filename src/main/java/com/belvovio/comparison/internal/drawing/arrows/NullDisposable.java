/*
 * Implements IDisposable with a dispose that does nothing, for places that need a disposable
 * object but have nothing to release.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.runtime.IDisposable;

public final class NullDisposable implements IDisposable {
    @Override
    public void dispose() {
    }
}

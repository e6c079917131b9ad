/*
 * Implements IDisposable with a dispose method that does nothing, and holds no state.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.runtime.IDisposable;

public final class GraphicsPathIterator implements IDisposable {

    @Override
    public void dispose() {
    }
}

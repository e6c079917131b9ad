/*
 * Releasable iterator whose dispose releases the held resource handle, and does nothing when no
 * handle is held.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.resources.ResourceHandle;
import com.belvovio.comparison.internal.layout5.platform.system.CloseableIterator;

final class ResourceHolder2 implements Releasable, CloseableIterator {
    private ResourceHandle handle;

    @Override
    public final void dispose() {
        if (handle != null) {
            handle.dispose();
        }
    }
}

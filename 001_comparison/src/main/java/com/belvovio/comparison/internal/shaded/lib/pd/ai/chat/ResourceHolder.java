/*
 * Keeps a ResourceState created along with each holder and offers dispose through both the
 * Disposable and DisposableResource interfaces.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai.chat;

import com.belvovio.comparison.internal.shaded.lib.pd.ai.DisposableResource;
import com.belvovio.comparison.internal.shaded.lib.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.shaded.lib.pd.internal.state.ResourceState;

public final class ResourceHolder implements Disposable,
        DisposableResource {

    /**
     * Ресурс.
     */
    private ResourceState state = new ResourceState();

    /**
     * Does no work here; the held state is left as it was.
     */
    @Override
    public final void dispose() {
    }
}

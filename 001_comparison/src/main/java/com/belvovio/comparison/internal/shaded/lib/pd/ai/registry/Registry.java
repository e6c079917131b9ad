/*
 * Final registry that adds its own listeners list, kept apart from the handlers list held by
 * BaseRegistry.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai.registry;

import com.belvovio.comparison.internal.shaded.lib.pd.ai.Handler;
import com.belvovio.comparison.internal.shaded.lib.pd.ai.Tracked;
import com.belvovio.comparison.internal.shaded.lib.pd.internal.ms.System.Collections.Generic.ItemList;

public final class Registry extends BaseRegistry implements Tracked {

    /**
     * Collection of handlers.
     */
    private final ItemList<Handler> listeners;

    /**
     * The implicit super call runs first, so handlers and defaults exist before listeners is
     * created.
     */
    public Registry() {
        this.listeners = new ItemList<>();
    }

}

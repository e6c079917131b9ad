/*
 * Base for registries: keeps a list of handlers and a PdfOptions defaults object, both final and
 * filled in by the protected constructor.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai.registry;

import com.belvovio.comparison.internal.shaded.lib.pd.PdfOptions;
import com.belvovio.comparison.internal.shaded.lib.pd.ai.ChildNode;
import com.belvovio.comparison.internal.shaded.lib.pd.ai.Handler;
import com.belvovio.comparison.internal.shaded.lib.pd.ai.Owned;
import com.belvovio.comparison.internal.shaded.lib.pd.internal.ms.System.Collections.Generic.ItemList;

public abstract class BaseRegistry implements ChildNode, Owned {

    /**
     * Sequence of handlers.
     */
    private final ItemList<Handler> handlers;
    /**
     * Holds whatever PdfOptions.getDefault returned when this registry was built.
     */
    private final PdfOptions defaults;

    /**
     * Only subclasses can call this; both final fields are assigned here and cannot be pointed
     * elsewhere later.
     */
    protected BaseRegistry() {
        this.handlers = new ItemList<>();
        this.defaults = PdfOptions.getDefault();
    }

}

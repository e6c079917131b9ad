/*
 * Base for settings objects: holds lazy and strict flags plus two handler lists, handlers and
 * observers, all set up in the protected constructor.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai.settings;

import com.belvovio.comparison.internal.shaded.lib.pd.ai.ChildNode;
import com.belvovio.comparison.internal.shaded.lib.pd.ai.Handler;
import com.belvovio.comparison.internal.shaded.lib.pd.ai.Owned;
import com.belvovio.comparison.internal.shaded.lib.pd.ai.Tracked;
import com.belvovio.comparison.internal.shaded.lib.pd.internal.ms.System.Collections.Generic.ItemList;

public class SettingsBase implements ChildNode, Owned, Tracked {

    private boolean lazy;

    private boolean strict;

    private ItemList<Handler> handlers;

    private ItemList<Handler> observers;

    /**
     * Both lists start empty and both flags start true; subclass constructors run this first
     * through super, so any value they set afterwards overrides these defaults.
     */
    protected SettingsBase() {
        this.handlers = new ItemList<>();
        this.observers = new ItemList<>();
        this.setLazy(true);
        this.setStrict(true);
    }

    /**
     * Plain setter; nothing else is updated when the flag changes.
     */
    public final void setLazy(boolean value) {
        this.lazy = value;
    }

    public final void setStrict(boolean value) {
        this.strict = value;
    }

}

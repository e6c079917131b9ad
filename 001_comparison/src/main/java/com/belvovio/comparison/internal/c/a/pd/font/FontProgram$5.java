/*
 * A change listener whose onChange reads the size of the registry's listener list; it does not use
 * the value.
 */
package com.belvovio.comparison.internal.c.a.pd.font;

import com.belvovio.comparison.internal.c.a.pd.internal.events.ChangeListener;
import com.belvovio.comparison.internal.c.a.pd.font.registry.ListenerRegistry;

class FontProgram$5 extends ChangeListener {
    @Override
    public void onChange(Object value) {
        ListenerRegistry.getListeners().size();
    }
}

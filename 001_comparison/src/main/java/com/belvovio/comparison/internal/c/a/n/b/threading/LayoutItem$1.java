/*
 * Adapts a LayoutItem to the Action interface: invoke() simply calls the wrapped item's execute()
 * with no extra state.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

import com.belvovio.comparison.internal.common.platform.dotnet.core.delegates.Action;

class LayoutItem$1 extends Action {
    LayoutItem item;

    LayoutItem$1(LayoutItem item) {
        this.item = item;
    }

    @Override
    public void invoke() {
        item.execute();
    }
}

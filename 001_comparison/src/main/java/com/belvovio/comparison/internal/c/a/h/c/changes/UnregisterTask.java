/*
 * Callback that ignores its state argument and unregisters the dispatcher stored in holder[0].
 */
package com.belvovio.comparison.internal.c.a.h.c.changes;

import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.ButtonRecordData;

final class UnregisterTask extends ButtonRecordData {
    ChangeDispatcher[] holder;

    @Override
    public void invoke(Object state) {
        holder[0].unregister();
    }
}

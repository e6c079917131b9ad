/*
 * An observable value that, when notify is true, subscribes at construction so that every set
 * value raises the event name on the owner. Otherwise it behaves as a plain observable value.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

import com.belvovio.comparison.internal.c.a.h.f.a.a.ButtonRecordData;
import com.belvovio.comparison.internal.dom.EventDispatcher;

public class OwnedValue<T, TOwner extends EventDispatcher> extends ObservableValue<T> {
    public OwnedValue(final TOwner owner, final String name, boolean notify) {
        if (notify)
            subscribe(AccessorAnnotation.fromAction(new ButtonRecordData<T>() {
                @Override
                public void invoke(T value) {
                    owner.raiseEvent(name);
                }
            }));
    }
}

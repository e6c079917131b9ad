/*
 * Exposes an element's notifications-suppressed flag, not its read-only flag, as a
 * ChangeTrackedValue built from a getter and a setter. ElementList creates one before a batch of
 * edits and disposes it in a finally block. In clear, replaceWith and setItemAt, the list then
 * raises "Length" itself once the binding is gone.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.transform;

import com.belvovio.comparison.internal.external.engine.html.system.delegates.ValueSupplier;
import com.belvovio.comparison.internal.c.a.h.f.xml.ChangeTrackedValue;
import com.belvovio.comparison.internal.external.engine.html.system.runtime.core.ButtonRecordData;

public class ReadOnlyFlagBinding extends ChangeTrackedValue<Boolean> {
    public ReadOnlyFlagBinding(ElementBase element) {
        super(new ValueSupplier() {
            public Boolean getSuppressed() {
                return element.isNotificationsSuppressed();
            }

            @Override
            public Object invoke() {
                return getSuppressed();
            }
        }, new ButtonRecordData() {
            public void setSuppressed(Boolean value) {
                element.setNotificationsSuppressed(value);
            }

            @Override
            public void invoke(Object o) {
                setSuppressed((Boolean) o);
            }
        }, true);
    }
}

/*
 * Temporarily replaces a value and restores it on dispose. The constructor reads the current value
 * through the creator. When lhs differs from it, the constructor passes lhs to the listener and
 * keeps a subscription that passes the original value back when disposed. Disposing again has no
 * further effect, because the subscription is cleared.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

import com.belvovio.comparison.internal.c.a.h.f.a.a.ButtonRecordData;
import com.belvovio.comparison.internal.c.a.h.f.a.a.Disposable;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.c.a.h.f.a.a.ResourceReleaser;
import com.belvovio.comparison.internal.c.a.h.f.a.d.Holder;
import com.belvovio.comparison.internal.engine.web.core.common.disposables.Disposables;
import com.belvovio.comparison.internal.c.a.h.f.delegates.Func;

public class ChangeTrackedValue<T> implements Disposable {
    private Disposable subscription = Disposables.empty();

    /**
     * When lhs equals the current value, the listener is never called and disposal does nothing.
     */
    public ChangeTrackedValue(Func<T> creator, final ButtonRecordData<T> listener, T lhs) {
        final Holder<T> holder = new Holder(creator.invoke());
        if (!DomUtils.equals(lhs, (T) holder.value)) {
            listener.invoke(lhs);
            // disposing hands the original value back to the listener
            subscription = Disposables.create(new ButtonRecordData() {
                @Override
                public void invoke(Object value) {
                    listener.invoke((T) holder.value);
                }
            });
        }

    }

    @Override
    public void dispose() {
        dispose(true);
        ResourceReleaser.suppressFinalize(this);
    }

    /**
     * The disposing flag is ignored; the subscription is disposed and nulled either way.
     */
    protected void dispose(boolean disposing) {
        if (subscription != null)
            subscription.dispose();
        subscription = null;
    }
}

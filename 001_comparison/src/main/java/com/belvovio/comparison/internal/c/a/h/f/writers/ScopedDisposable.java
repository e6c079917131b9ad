/*
 * Ties a pair of actions to the lifetime of a disposable object: init runs against the target in
 * the constructor, and cleanup runs against the same target on the first dispose.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.core.api.html.markdown.runtime.system.ButtonRecordData;
import com.belvovio.comparison.internal.core.api.html.markdown.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.api.html.markdown.runtime.system.ResourceReleaser;
import com.belvovio.comparison.internal.engine.web.core.common.disposables.Disposables;

/**
 * Runs the init action on construction and the cleanup action on disposal.
 */
class ScopedDisposable<T> implements Disposable {
    private Disposable disposable = Disposables.empty();

    public ScopedDisposable(final ButtonRecordData<T> init,
                            final ButtonRecordData<T> cleanup, final T target) {
        init.invoke(target);
        // The wrapper ignores its own argument and passes the captured target, so cleanup always
        // sees the object that init saw.
        this.disposable = Disposables.create(new ButtonRecordData() {

            @Override
            public void invoke(final Object t) {
                cleanup.invoke(target);
            }
        });
    }

    @Override
    public void dispose() {
        this.dispose(true);
        ResourceReleaser.suppressFinalize(this);
    }

    protected void dispose(final boolean disposing) {
        if (disposable != null)
            disposable.dispose();
        // Clearing the field turns later dispose calls into no-ops, so cleanup runs at most once.
        disposable = null;
    }
}

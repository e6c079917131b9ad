package com.belvovio.comparison.internal.c.a.h.f.registry;

import com.belvovio.comparison.internal.c.a.h.f.a.a.Disposable;

/**
 * Pins an object in the registry and restores its previous entry on dispose.
 */
public class Registration implements Disposable {
    private Envelope snapshot;

    /**
     * Initializes a new instance of the <see cref="Registration"/> class.
     *
     * @param target The object to pin.
     */
    public Registration(Object target) {

        final RefRegistry registry = RefRegistry.getInstance();

        // Takes the current entry before pinning so that dispose can put it back. It is null when
        // there was none.
        this.snapshot = registry.lookup(target);

        this.target = target;
        RefRegistry.getInstance().pin(target);
    }

    /**
     * Restores the entry that was registered before this instance was created.
     */
    @Override
    public void dispose() {
        // Re-registers the saved entry, null included, which replaces the pinned default.
        // Unsupported types were never stored and are ignored here as well.
        RefRegistry.getInstance().register(snapshot, target);
    }

    private Object target;
}

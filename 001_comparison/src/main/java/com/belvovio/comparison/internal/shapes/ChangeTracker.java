/*
 * Holds enabled and focused flags for an owner and broadcasts each change. Both setters store the
 * value and call notifyChanged, which increments changeCount, invalidates the owner when it is a
 * StyleBase2, and then runs one composite listener that forwards onChange to every non-null entry
 * in changeListeners.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.helpers.ObserverList;
import com.belvovio.comparison.internal.holder.TypeChecks;

class ChangeTracker extends ObservableBase {
    final ObserverList<ChangeListener> changeListeners = new ObserverList<ChangeListener>() {
        {
            // The anonymous list's initializer runs while changeListeners is being initialized and
            // installs the composite listener that iterates this list's items.
            ChangeTracker.this.changeListener = new ChangeListener() {
                @Override
                public void onChange() {
                    for (ChangeListener listener : items) {
                        if (listener != null)
                            listener.onChange();
                    }
                }
            };
        }
    };
    private ChangeOwner owner;
    private ChangeListener changeListener;
    private boolean enabled;
    private boolean focused;
    private long changeCount;

    public ChangeTracker(ChangeOwner owner) {
        this.owner = owner;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
        notifyChanged();
    }

    final boolean isFocused() {
        return focused;
    }

    final void setFocused(boolean value) {
        focused = value;
        notifyChanged();
    }

    private void notifyChanged() {
        ++changeCount;
        if (TypeChecks.isInstance(owner, StyleBase2.class))
            ((StyleBase2) owner).invalidate();

        ChangeListener listener = changeListener;
        // The composite is skipped when no listeners are registered.
        if (listener != null && changeListeners.isEmpty() == false)
            listener.onChange();
    }
}

/*
 * An Event of ContentSource entries whose add and remove also keep the owning list's validation
 * state in step: each compares owner.isValidationRequired before and after changing the handler
 * list and raises a reset on the owner only when the answer changes. The generic addListener and
 * removeListener cast their argument and route through these methods.
 */
package com.belvovio.comparison.internal.support;

import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.system.Triple;
import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.utils.Event;

class TrackedItems extends Event {
    public void addItem(ContentSource contentSource) {
        boolean validationRequired = owner.isValidationRequired();
        handlers.add(contentSource);

        if (validationRequired != owner.isValidationRequired()) {
            owner.notifyListChanged(0, -1);
        }
    }

    public void removeItem(ContentSource contentSource) {
        boolean validationRequired = owner.isValidationRequired();
        handlers.remove(contentSource);

        if (validationRequired != owner.isValidationRequired()) {
            owner.notifyListChanged(0, -1);
        }
    }

    @Override
    public boolean isEmpty() {
        return handlers.isEmpty();
    }

    @Override
    public void removeListener(Triple removed) {
        removeItem((ContentSource) removed);
    }

    @Override
    public void addListener(Triple added) {
        addItem((ContentSource) added);
    }

    ObservableList owner;
}

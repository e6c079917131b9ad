/*
 * Holds an ordered list of ColorOperation entries and applies them one after another to an
 * RgbaColor, so each operation sees the previous one's result. Every mutation (add, insert,
 * removeAt, clear) bumps a version counter and then fires a change notification. The notification
 * goes through changeHandler to every delegate subscribed on changeGate, unless the gate is
 * suppressed. cloneT rebuilds an independent list from each entry's type and parameter.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

public final class ColorOperationCollection implements IColorOperationCollection {
    /**
     * Assigned by changeGate's instance initializer while the field initializers run. Because this
     * field has no initializer of its own, that assignment is kept.
     */
    private ChangeDelegate changeHandler;
    /**
     * Keeps the subscriber delegates. Its initializer builds the single handler that relays one
     * change to all of them in turn.
     */
    final ChangeEvent<ChangeDelegate> changeGate = new ChangeEvent<ChangeDelegate>() {
        {
            ColorOperationCollection.this.changeHandler = new ChangeDelegate() {
                @Override
                public void invoke() {
                    // forwards the change to every delegate subscribed to the event
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext();) {
                        ChangeDelegate changed = (ChangeDelegate) iterator.next();
                        changed.invoke();
                    }
                }
            };
        }
    };
    /**
     * Only add and insert put entries here, and each entry is a new ColorOperation, which the cast
     * in applyTo relies on.
     */
    List<IColorOperation> operations = new List<IColorOperation>();
    /**
     * Counts mutations: after three adds and one clear, it is 4.
     */
    private long version;

    ColorOperationCollection() {
    }

    @Override
    public final int size() {
        return this.operations.size();
    }

    @Override
    public final IColorOperation get_Item(final int index) {
        return this.operations.get_Item(index);
    }

    /**
     * The parameter is clamped by the ColorOperation constructor, and the returned object is the
     * same one stored in the list.
     */
    @Override
    public final IColorOperation add(int op, float parameter) {
        ColorOperation operation = new ColorOperation(op, parameter);
        this.operations.addItem(operation);
        this.incrementVersion();
        return operation;
    }

    /**
     * Uses 0 as the parameter, which is in range for every type.
     */
    @Override
    public final IColorOperation add(int op) {
        return this.add(op, 0.0f);
    }

    @Override
    public final IColorOperation insert(int index, int op, float parameter) {
        ColorOperation operation = new ColorOperation(op, parameter);
        this.operations.insertItem(index, operation);
        this.incrementVersion();
        return operation;
    }

    @Override
    public final void removeAt(final int index) {
        this.operations.removeAt(index);
        this.incrementVersion();
    }

    @Override
    public final void clear() {
        this.operations.clear();
        this.incrementVersion();
    }

    /**
     * Order matters here. For example, an invert (type 3) followed by set red (type 17) keeps the
     * new red value, while the reverse order inverts it.
     */
    final void applyTo(RgbaColor color) {
        for (int i = 0; i < this.operations.size(); i++) {
            ((ColorOperation)this.operations.get_Item(i)).applyTo(color);
        }
    }

    @Override
    public final IGenericEnumerator<IColorOperation> iterator() {
        return this.operations.iterator();
    }

    @Override
    public final void copyTo(final ArrayTarget array, final int index) {
        this.operations.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized() {
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    /**
     * Re-adds each entry by type and parameter, so the clone shares no ColorOperation objects and
     * has its own changeGate with no subscribers. Because each add bumps the clone's version,
     * cloning three operations leaves the clone at version 3.
     */
    @Override
    public final IColorOperationCollection cloneT() {
        ColorOperationCollection clone = new ColorOperationCollection();
        Iterator<IColorOperation> iterator = this.operations.iterator();
        try {
            while (iterator.hasNext()) {
                ColorOperation operation = (ColorOperation) iterator.next();
                clone.add(operation.getOperationType(), operation.getParameter());
            }
        }
        finally {
            // Disposes the iterator in finally, so this also happens when the loop throws.
            if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }

        return clone;
    }

    /**
     * Bumps the counter before notifying, so handlers that read getVersion see the new value.
     */
    private void incrementVersion() {
        ++this.version;
        this.notifyChanged();
    }

    /**
     * Reads the handler into a local once, then skips the notification if no handler is set or the
     * gate is suppressed.
     */
    final void notifyChanged() {
        ChangeDelegate handler = this.changeHandler;
        if (!(handler == null || this.changeGate.isSuppressed())) {
            handler.invoke();
        }
    }

    final long getVersion() {
        return this.version;
    }
}

/*
 * Holds the state these values share: a flag set with read-only, owned and notification-suppressed
 * bits. Dispose, deep copy, frozen snapshot and string conversion are built on it. Subclasses
 * check isReadOnly before changing themselves, and ElementList flips the owned bit as items enter
 * and leave it.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.transform;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.external.engine.html.system.conversion.TypeConverters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.external.engine.html.system.runtime.core.Disposable;
import com.belvovio.comparison.internal.external.engine.html.system.runtime.core.ResourceReleaser;

public abstract class ElementBase extends EventDispatcher implements Disposable {
    public Node2.NodeFlags flags = new Node2.NodeFlags();

    protected ElementBase() {
        // New instances start with the owned bit set. ElementList clears it on attach, sets it
        // again on detach, and copies any item whose bit is clear.
        this.flags.set(Node2.NodeFlags.OWNED, true);
    }

    public boolean isReadOnly() {
        return this.flags.get(Node2.NodeFlags.READ_ONLY);
    }

    public ElementBase snapshot() {
        // Only the copy is marked read-only; this instance keeps its own flags.
        ElementBase snapshot = (ElementBase) this.deepClone();
        snapshot.flags.set(Node2.NodeFlags.READ_ONLY, true);
        return snapshot;
    }

    public boolean isOwned() {
        return this.flags.get(Node2.NodeFlags.OWNED);
    }

    public void setOwned(boolean value) {
        this.flags.set(Node2.NodeFlags.OWNED, value);
    }

    public boolean isNotificationsSuppressed() {
        return this.flags.get(Node2.NodeFlags.NOTIFICATIONS_SUPPRESSED);
    }

    public void setNotificationsSuppressed(boolean value) {
        this.flags.set(Node2.NodeFlags.NOTIFICATIONS_SUPPRESSED, value);
    }

    public void notifyChange(ElementBase element, String eventName) {
        // The suppression checked is this object's own, while the event is raised on element.
        if (!this.isNotificationsSuppressed()) {
            element.raiseEvent(eventName);
        }

    }

    @Override
    public void dispose() {
        // dispose(true) runs before finalization is suppressed for this object.
        this.dispose(true);
        ResourceReleaser.suppressFinalize(this);
    }

    protected void dispose(boolean disposing) {
    }

    public abstract Object deepClone();

    @Override
    public String toString() {
        // Uses the converter for getTypeDescriptor, so a subclass that overrides that method also
        // changes how it prints.
        return TypeConverters.forType(getTypeDescriptor()).convertToString(this);
    }

    public TypeKey getTypeDescriptor() {
        return TypeKey.forType(getClass());
    }
}

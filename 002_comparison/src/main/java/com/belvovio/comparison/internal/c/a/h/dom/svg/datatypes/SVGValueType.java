/*
 * Base for SVG value objects, holding node flags that record read-only, detached and
 * observer-suppressed state. Instances start detached. asReadOnly returns a flagged deep clone and
 * leaves the original writable. Subclasses supply deepClone and may override dispose(boolean),
 * which dispose calls with true before suppressing finalization.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.h.dom.DOMObject;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.vendor.markup.html.internal.ms.System.GC;
import com.belvovio.comparison.internal.vendor.markup.html.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.vendor.markup.html.internal.formatting.TypeNameFormatter;
import com.belvovio.comparison.internal.vendor.markup.html.internal.types.TypeKey;

public abstract class SVGValueType extends DOMObject implements IDisposable {
    /**
     * Public, so code can set flags on other instances directly, as the transform list does when
     * it builds read-only copies.
     */
    public Node.NodeFlags flags = new Node.NodeFlags();

    protected SVGValueType() {
        flags.set(Node.NodeFlags.detachedFlag, true);
    }

    public boolean isReadOnly() {
        return flags.get(Node.NodeFlags.readOnlyFlag);
    }

    public SVGValueType asReadOnly() {
        SVGValueType type = (SVGValueType)deepClone();
        type.flags.set(Node.NodeFlags.readOnlyFlag, true);
        return type;
    }

    public boolean isDetached() {
        return flags.get(Node.NodeFlags.detachedFlag);
    }

    public void setDetached(boolean value) {
        flags.set(Node.NodeFlags.detachedFlag, value);
    }

    public boolean isObserverSuppressed() {
        return flags.get(Node.NodeFlags.observerSuppressedFlag);
    }

    public void setObserverSuppressed(boolean value) {
        flags.set(Node.NodeFlags.observerSuppressedFlag, value);
    }

    public void notifyPropertyChanged(SVGValueType object, String propertyName) {
        // The check reads this object's suppression flag, while the change is fired on the object
        // passed in.
        if (isObserverSuppressed())
            return;
        object.fireNotifyPropertyChanged(propertyName);
    }

    public abstract Object deepClone();

    @Override
    public void dispose() {
        dispose(true);
        GC.suppressFinalize(this);
    }

    protected void dispose(boolean disposing) {
    }

    @Override
    public String toString() {
        // The formatter is chosen by the runtime class, through getKey.
        return TypeNameFormatter.forKey(getKey()).format(this);
    }

    public TypeKey getKey() {
        return TypeKey.of(getClass());
    }
}

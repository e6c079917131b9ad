/*
 * Holds the animation state for one document: a float current value, an enabled switch and the
 * owning DomDocument, starting at zero and disabled. resolveValue replaces element-backed values
 * with a snapshot, and disposal drops the owner reference.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.ElementBase;
import com.belvovio.comparison.internal.vendor.engine.html.runtime.system.core.Disposable;
import com.belvovio.comparison.internal.vendor.engine.html.runtime.system.types.TypeUtils;

public class AnimationValueHolder implements Disposable {
    private float currentValue;

    public float getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(float value) {
        currentValue = value;
    }

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    private DomDocument owner;

    public DomDocument getOwner() {
        return owner;
    }

    private void setOwner(DomDocument value) {
        owner = value;
    }

    public AnimationValueHolder(DomDocument owner) {
        setOwner(owner);
        setCurrentValue(0);
        setEnabled(false);
    }

    /**
     * Returns base.snapshot() when the value casts to ElementBase, and the value itself otherwise.
     * The snapshot is cast to T unchecked.
     */
    public <T> T resolveValue(T value, SvgElement element, String attributeName) {
        ElementBase base = TypeUtils.castTo(value, ElementBase.class);
        if (base != null) {
            return (T) base.snapshot();
        }
        return value;
    }

    @Override
    public void dispose() {
        dispose(true);
    }

    /**
     * Only a true disposing argument clears the owner. dispose() always passes true, so a second
     * call finds the owner already null and changes nothing.
     */
    protected void dispose(boolean disposing) {
        if (disposing) {
            if (getOwner() != null) {
                setOwner(null);
            }
        }
    }
}

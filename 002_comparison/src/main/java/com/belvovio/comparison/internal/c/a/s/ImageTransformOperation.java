/*
 * Base for image transform operations that carry a version counter and notify subscribers when
 * they change. The constructor readies the parent reference cache; attachTo sets a new parent and
 * bumps the version, and the bump calls fireChanged, which passes the update to each listener on
 * changeNotifier unless notification is suspended. Subclasses supply apply, which maps an effect
 * chain for a slide and colour.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;

import java.util.Iterator;

public abstract class ImageTransformOperation extends PVIObject implements IImageTransformOperation, Cloneable {

    private long version;
    private OperationChangeListener changeHandler;
    final ChangeEvent<OperationChangeListener> changeNotifier = new ChangeEvent<OperationChangeListener>() {
        {
            // Forwards an update to every subscribed listener.
            ImageTransformOperation.this.changeHandler = new OperationChangeListener() {
                @Override
                public void onUpdate() {
                    for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                        OperationChangeListener operationChangeListener = (OperationChangeListener) iterator.next();
                        operationChangeListener.onUpdate();
                    }
                }
            };
        }
    };

    ImageTransformOperation(ParentElement parent_Immediate) {
        super(parent_Immediate);
        this.getParentReference().ensureCache();
    }

    @Override
    void initializeData() {
    }

    @Override
    Object getValue() {
        return this;
    }

    abstract EffectChain apply(EffectChain effectChain, IBaseSlide iBaseSlide, RgbaColor rgbaColor);

    void attachTo(ParentElement parentElement) {
        // The parent is set before the version bump, so listeners run by incrementVersion already
        // see the new parent.
        setParentElement(parentElement);
        incrementVersion();
    }

    ImageTransformOperation cloneOperation() {
        return (ImageTransformOperation) memberwiseClone();
    }

    String getSignature(IBaseSlide iBaseSlide, RgbaColor rgbaColor) {
        // Only the runtime class name is used, so two instances of one class give the same
        // signature whatever their parameters, unless a subclass overrides this.
        return ObjectEquals.typeOf(this).getName();
    }

    @Override
    public long getVersion() {
        return this.version;
    }

    final void incrementVersion() {
        // Example: a version of 3 becomes 4 before any listener is told.
        this.version++;
        fireChanged();
    }

    final void fireChanged() {
        OperationChangeListener operationChangeListener = this.changeHandler;
        if (operationChangeListener == null || this.changeNotifier.isSuspended()) {
            return;
        }
        operationChangeListener.onUpdate();
    }

    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException ex) {
            // Rethrown unchecked so callers of cloneOperation need not declare
            // CloneNotSupportedException.
            throw new IllegalStateException(ex);
        }
    }
}

/*
 * Pairs a base value with a transform: getAnimVal applies the transform to the current base on
 * every call, so no animated value is stored. When the base passed to the constructor can dispatch
 * events, its changes come back as a "BaseVal" event on this object unless notifications are
 * suppressed here, and setBaseValue raises the same event directly. Subclasses supply createCopy
 * so deepClone can rebuild the right type. They also bind the generic argument so
 * getBaseTypeDescriptor can read it by reflection.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.transform;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.external.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.external.engine.html.dom.annotations.Hidden;
import com.belvovio.comparison.internal.external.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.c.a.h.f.xml.ObservableFactory;
import com.belvovio.comparison.internal.external.engine.html.system.observable.ObservedChange;
import com.belvovio.comparison.internal.external.engine.html.system.observable.ObserverFactory;
import com.belvovio.comparison.internal.external.engine.html.system.runtime.core.ButtonRecordData;
import com.belvovio.comparison.internal.external.engine.html.system.runtime.core.DeepCloneable;
import com.belvovio.comparison.internal.external.engine.html.system.runtime.core.Disposable;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.support.PropertyName;
import com.belvovio.comparison.internal.external.engine.html.system.runtime.reflection.TypeUtils;

import java.lang.reflect.ParameterizedType;

@Internal
@Hidden
public abstract class AnimatedValue<T> extends ElementBase {
    private T baseValue;
    private ValueGetter<T, T> animTransform;
    private Disposable baseValueBinding;
    private TypeKey cachedTypeDescriptor = null;
    private TypeKey cachedBaseTypeDescriptor = null;

    public AnimatedValue(T baseVal, ValueGetter<T, T> animTransform) {
        this.animTransform = animTransform;
        this.baseValue = baseVal;
        // asType yields null for a base that is not an EventDispatcher; then no subscription is
        // made and baseValueBinding stays null.
        EventDispatcher observable = TypeUtils.asType(this.baseValue, EventDispatcher.class);
        if (observable != null) {
            this.baseValueBinding = ObservableFactory.asObservable(observable).subscribe(ObserverFactory.fromAction(new ButtonRecordData() {
                public void onChange(ObservedChange<PropertyName> change) {
                    AnimatedValue.this.notifyChange(AnimatedValue.this, "BaseVal");
                }

                @Override
                public void invoke(Object o) {
                    // The observer hands over an untyped object, which is cast to ObservedChange
                    // before handling.
                    onChange((ObservedChange) o);
                }
            }));
        }

    }

    @Exposed
    public T getBaseValue() {
        return this.baseValue;
    }

    @Exposed
    public void setBaseValue(T value) {
        if (!DomUtils.equals(this.baseValue, value)) {
            this.baseValue = value;
            this.raiseEventTyped("BaseVal");
        }

    }

    @Exposed
    public T getAnimVal() {
        // Computed from getBaseValue on each read, so a new base shows through at once.
        return this.animTransform.invoke(this.getBaseValue());
    }

    @Override
    protected void dispose(boolean disposing) {
        // The reference is cleared after disposal, so a second dispose does nothing.
        if (disposing && this.baseValueBinding != null) {
            this.baseValueBinding.dispose();
            this.baseValueBinding = null;
        }

    }

    @Override
    public Object deepClone() {
        Object baseCopy = this.baseValue;
        // DeepCloneable is tried first, then ElementBase; a base that is neither, or null, is
        // shared with the copy as it is. The transform is always shared.
        if (TypeUtils.isInstanceOf(baseCopy, DeepCloneable.class)) {
            baseCopy = ((DeepCloneable) baseCopy).deepClone();
        } else if (TypeUtils.isInstanceOf(baseCopy, ElementBase.class)) {
            baseCopy = TypeUtils.asType(baseCopy, ElementBase.class).deepClone();
        }

        return this.createCopy((T) baseCopy, this.animTransform);
    }

    public abstract Object createCopy(T t, ValueGetter<T, T> valueGetter);

    @Override
    public TypeKey getTypeDescriptor() {
        if (this.cachedTypeDescriptor == null) {
            this.cachedTypeDescriptor = TypeKey.forType(this.getClass());
        }

        return this.cachedTypeDescriptor;
    }

    public TypeKey getBaseTypeDescriptor() {
        if (this.cachedBaseTypeDescriptor == null) {
            // Reads the first type argument of the direct superclass, so a subclass declared as
            // extends AnimatedValue<Foo> yields the descriptor for Foo. If the subclass extends
            // another subclass, or passes a type variable, a cast fails at run time. The result is
            // cached per instance.
            this.cachedBaseTypeDescriptor = TypeKey.forType((Class) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        }

        return this.cachedBaseTypeDescriptor;
    }
}

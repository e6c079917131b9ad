/*
 * Immutable binding that carries a value, a converter from the real object type to the value type,
 * and an Applier whose apply method receives a value source and a target.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.functions.Converter;
import com.belvovio.comparison.internal.shapes.platform.system.DelegateBase;

class ValueBinding<T, TRealObject> extends BindingBase {
    public final T value;
    public final Converter<TRealObject, T> converter;
    public final Applier applier;


    public ValueBinding(
            T value,
            Converter<TRealObject, T> converter,
            Applier applier) {
        this.value = value;
        this.converter = converter;
        this.applier = applier;
    }


    /**
     * Subclasses supply apply, which receives the value source and the real object to act on.
     */
    abstract static class Applier<T, TRealObject>
            extends DelegateBase {

        public abstract void apply(T valueSource, TRealObject valueTarget);
    }

}

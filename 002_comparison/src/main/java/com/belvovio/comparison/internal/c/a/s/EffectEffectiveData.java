/*
 * Base for resolved effect data: subclasses implement applyTo, describe formats the object, and
 * setUp and bind do nothing unless a subclass overrides them.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;

public abstract class EffectEffectiveData implements IEffectEffectiveData {
    abstract ImageData applyTo(ImageData data);

    String describe() {
        return ObjectEquals.asFormattable(this).format();
    }

    void setUp(IBaseSlide slide, IRenderContext context) {

    }

    void bind(IPresentationComponent parent) {

    }
}

/*
 * Groups two effect containers for a theme, an EffectFormat and a ThreeDFormatImpl, both owned by
 * this style. Changes in either one are forwarded to notifyChanged, which then calls every
 * non-null listener in changeEvent. computeHash combines the hashes of both containers.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.holder.ListenerList;

public class EffectStyle extends ParentHolder<EffectStyleOwner> implements EffectStyleSource {

    /**
     * Assigned in changeEvent's initializer; it fans out to each non-null registered listener.
     */
    private StyleChangeListener changeHandler;
    final ListenerList<StyleChangeListener> changeEvent = new ListenerList<StyleChangeListener>() {
        {
            EffectStyle.this.changeHandler = new StyleChangeListener() {
                @Override
                public void invoke() {
                    for (StyleChangeListener h : listeners) {
                        if (h == null)
                            continue;
                        h.invoke();
                    }
                }
            };
        }
    };
    /**
     * Initialized before the constructor body runs, so it can be hooked there.
     */
    private final EffectFormat effectList = new EffectFormat(this);
    private final ThreeDFormatImpl effectRefList = new ThreeDFormatImpl(this);

    EffectStyle(EffectStyleOwner parent) {
        super(parent);

        effectList.changeEvent.add(new ChangeListener() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Theme.EffectStyle.OnEffectStyleChanged()";
            }

            @Override
            public void invoke() {
                EffectStyle.this.notifyChanged();
            }
        });
        effectRefList.listenerHolder.add(new ThemeChangeHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Theme.EffectStyle.OnEffectStyleChanged()";
            }

            @Override
            public void invoke() {
                EffectStyle.this.notifyChanged();
            }
        });
    }

    @Override
    public final ShapeEffectSink getEffectList() {
        return effectList;
    }

    @Override
    public final ThreeDFormat getEffectRefList() {
        return effectRefList;
    }

    /**
     * Unsigned 32-bit sum of the two container hashes; overflow wraps.
     */
    final long computeHash() {
        return (effectList.computeHash() & 4294967295L) + (effectRefList.computeHash() & 4294967295L) & 4294967295L;
    }

    private void notifyChanged() {
        // Suppressed during an ongoing dispatch to avoid re-entrant notifications.
        StyleChangeListener hr = changeHandler;
        if (hr == null || changeEvent.isDispatching())
            return;

        hr.invoke();
    }
}

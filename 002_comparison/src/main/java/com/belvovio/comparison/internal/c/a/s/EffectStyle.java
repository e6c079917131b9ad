/*
 * Groups one effect format and one 3-D format under a parent style collection and turns changes in
 * either into a single change event of its own. The constructor creates both children with this
 * style as parent and registers a handler on each. Those handlers call notifyChanged, which
 * forwards to the style's listeners unless changeSuspender is suspended. computeVersion feeds the
 * collection's version total.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.util.ChangeEvent;

public class EffectStyle implements IEffectStyle, ParentElement {
    private EffectStyleListener onChanged;
    final ChangeEvent<EffectStyleListener> changeSuspender = new ChangeEvent<EffectStyleListener>() {
        {
            // Forwards a change to every registered listener
            onChanged = new EffectStyleListener() {
                @Override
                public void invoke() {
                    for (EffectStyleListener listener : listeners) {
                        listener.invoke();
                    }
                }
            };
        }
    };
    private final ChangeListener effectFormatChanged = new ChangeListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Theme.EffectStyle.OnEffectStyleChanged()";
        }

        @Override
        public void invoke() {
            notifyChanged();
        }
    };
    private final ThreeDChangeListener threeDFormatChanged = new ThreeDChangeListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Theme.EffectStyle.OnEffectStyleChanged()";
        }

        @Override
        public void invoke() {
            notifyChanged();
        }
    };
    private EffectStyleCollection parentCollection;
    private EffectFormat effectFormat;
    private ThreeDFormat threeDFormat;

    /**
     * Each child is created here and wired at once, so changes from either child reach this
     * style's listeners from construction on.
     */
    EffectStyle(EffectStyleCollection parentImmediate) {
        parentCollection = parentImmediate;
        effectFormat = new EffectFormat(this);
        threeDFormat = new ThreeDFormat(this);
        effectFormat.changeSuspender.addListener(effectFormatChanged);
        threeDFormat.suppressNotify.addListener(threeDFormatChanged);
    }

    @Override
    public final IEffectFormat getEffectFormat() {
        return effectFormat;
    }

    @Override
    public final IThreeDFormat getThreeDFormat() {
        return threeDFormat;
    }

    @Override
    public final ParentElement getParent_Immediate() {
        return parentCollection;
    }

    /**
     * Adds the two children's versions as unsigned 32-bit values and wraps the sum to 32 bits; for
     * example, 0xFFFFFFFF plus 2 yields 1.
     */
    final long computeVersion() {
        return (((effectFormat.getVersion() & 0xFFFFFFFFL) + (threeDFormat
                .getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL);
    }

    private void notifyChanged() {
        if ((onChanged != null) && !changeSuspender.isSuspended()) {
            onChanged.invoke();
        }
    }
}

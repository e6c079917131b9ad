/*
 * Glow keeps a radius and an owned ColorFormat, counts its own edits in a version number and
 * passes change notifications on to its listeners. The constructor subscribes effectChangedHandler
 * to the color, so color edits run the same notifyChanged path as setRadius and attachTo.
 * getCombinedVersion adds the glow and color versions, and getEffective takes a snapshot for
 * rendering. copy starts from a shallow clone and then gives the copy its own ColorFormat, wired
 * back to the copy.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.equality.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;

/**
 * Represents glow effect
 */
public class Glow implements IGlow, ParentElement, EffectMarker, Cloneable {
    private double radius;
    private ColorFormat color;
    private ParentElement parent;
    private long version;
    private IGMCallback changeListeners;
    /**
     * The instance initializer sets the outer changeListeners field to a callback that calls every
     * listener registered on this notifier, so that field is set while the object is being built.
     */
    final ChangeEvent<IGMCallback> changeNotifier = new ChangeEvent<IGMCallback>() {
        {
            changeListeners = new IGMCallback() {
                @Override
                public void invoke() {
                    for (IGMCallback listener : listeners) {
                        listener.invoke();
                    }
                }
            };
        }
    };

    /**
     * Subscribed to the color's notifier so that a color edit reaches notifyChanged; the id string
     * is returned unchanged.
     */
    private final IColorChangeCallback effectChangedHandler = new IColorChangeCallback() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Effects.Glow.OnEffectChanged()";
        }

        @Override
        public void invoke() {
            notifyChanged();
        }
    };

    Glow(ParentElement parentImmediate) {
        parent = parentImmediate;
        color = new ColorFormat(this, 4, true);
        // Subscribing in the constructor means color edits made at any point after construction
        // reach this glow's listeners.
        color.changeNotifier.add(effectChangedHandler);
    }

    @Override
    public final double getRadius() {
        return radius;
    }

    @Override
    public final void setRadius(double value) {
        radius = value;
        incrementVersion();
    }

    @Override
    public final IColorFormat getColor() {
        return color;
    }


    @Override
    public final EffectEffectiveData getEffective() {
        // Radius is copied by value and the color is wrapped in a new ColorResolver, so later
        // setRadius calls do not change a snapshot already returned.
        return new GlowEffectiveData(radius, color);
    }

    @Override
    public final ParentElement getParent_Immediate() {
        return parent;
    }

    final Glow copy() {
        // Object.clone is shallow, so parent, version, changeListeners, changeNotifier and
        // effectChangedHandler are the same values or references as on the original.
        final Glow copy = (Glow) memberwiseClone();
        // The copy gets a new ColorFormat with a null parent, filled from this color, so edits to
        // the copy's color leave the original's ColorFormat alone.
        copy.color = new ColorFormat(null);
        copy.color.copyFromFormat(color);
        copy.color.changeNotifier.add(new IColorChangeCallback() {
            @Override
            public String getDelegateId() {
                // Prefixing the identity hash of the copy makes this id differ for each copy.
                return System.identityHashCode(copy) + "Aspose.Slides.Effects.Glow.OnEffectChanged()";
            }

            @Override
            public void invoke() {
                copy.notifyChanged();
            }
        });
        return copy;
    }

    final void attachTo(ParentElement parent) {
        this.parent = parent;
        // After re-parenting, this glow is passed to color.applyState, then the version bump
        // notifies listeners.
        color.applyState(this);
        incrementVersion();
    }

    final long getCombinedVersion() {
        // Each version is masked to 32 bits, summed, and masked again; for example 0xFFFFFFFF plus
        // 2 gives 0x100000001, which wraps to 1.
        return (0xFFFFFFFFL & version) + (0xFFFFFFFFL & color.getVersion()) & 0xFFFFFFFFL;
    }

    private void incrementVersion() {
        version++;
        notifyChanged();
    }

    private void notifyChanged() {
        // Listeners are called only when the fan-out callback exists and the notifier holds at
        // least one listener.
        final IGMCallback listener = changeListeners;
        if (listener != null && !changeNotifier.isEmpty()) {
            listener.invoke();
        }
    }

    

    @Override
    public boolean equals(Object obj) {
        final Glow glow = TypeChecks.asType(obj, Glow.class);
        // When asType yields null, the result is unequal.
        if (glow == null) {
            return false;
        }
        // Two glows are equal when they are the same object, or when color and radius match
        // through the equality helpers.
        return ObjectEquals.referenceEquals(this, obj) ||
                (EqualityHelper.objectsEqual(color, glow.color)
                        && EqualityHelper.doublesEqual(radius, glow.radius));
    }

    @Override
    public int hashCode() {
        {
            return super.hashCode();
        }
    }

    protected Object memberwiseClone() {
        // The class implements Cloneable, so clone is supported here; the checked exception is
        // rethrown unchecked.
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}

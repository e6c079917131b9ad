/*
 * Holds the settings of an inner shadow effect (blur radius, direction, distance and a colour) and
 * tells registered listeners when any of them changes. Each setter bumps a private change counter
 * and then fires the effect-change chain. That chain forwards to every delegate held by
 * changeNotifier unless the notifier is suspended. Edits to the owned ColorFormat reach the same
 * path through changeListener. getEffective snapshots the current values into an
 * InnerShadowEffectiveData, and getChangeVersion folds the counter and the colour's version into
 * one 32-bit value. copy builds a duplicate with its own colour object and notifier.
 */
package com.belvovio.comparison.internal.c.a.s;

import java.util.Iterator;

public class InnerShadow implements IInnerShadow, IShapeParent, IEffectNode, Cloneable {
    /**
     * The anonymous subclass's instance initializer assigns the outer effectChangeChain, so
     * building this notifier also wires the chain. effectChangeChain is declared later without an
     * initializer, so field initialization does not reset the value set here.
     */
    com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.ChangeEvent<ChangeListener3>
            changeNotifier =
            new com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.ChangeEvent<ChangeListener3>() {
                {
                    // Created inside the notifier's initializer so that delegates refers to this
                    // notifier's own listener list.
                    effectChangeChain = new ChangeListener3() {
                        @Override
                        public void onChanged() {
                            // Forwards the notification to every registered listener
                            for (Iterator changeListenerIterator = delegates.iterator();
                                 changeListenerIterator.hasNext();) {
                                // The iterator is raw, so each element must be cast back to
                                // ChangeListener3 before it is called.
                                ChangeListener3 listener = (ChangeListener3) changeListenerIterator.next();
                                listener.onChanged();
                            }
                        }
                    };
                }
            };
    /**
     * Registered on the shadow colour's notifier in the constructor. It relays colour edits into
     * notifyEffectChanged, so they reach the same listeners as setter calls. It does not bump
     * changeCounter, because the colour's version is counted separately in getChangeVersion.
     */
    private final ChangeListener2 changeListener = new ChangeListener2() {
        @Override
        public String getDelegateId() {
            // Fixed delegate id for the original object; the listener that copy registers prefixes
            // its id with the copy's identity hash, which ties that id to the particular copy.
            return "Aspose.Slides.Effects.InnerShadow.OnEffectChanged()";
        }

        @Override
        public void onChanged() {
            InnerShadow.this.notifyEffectChanged();
        }
    };
    private double blurRadius;
    private float direction;
    private double distance;

    private ChangeListener3 effectChangeChain;
    private IShapeParent parentImmediate;
    private ColorFormat shadowColor;
    /**
     * Incremented by every setter and by attachParent; getChangeVersion uses only its low 32 bits.
     */
    private long changeCounter;

    InnerShadow(IShapeParent parent) {
        parentImmediate = parent;
        // The colour is owned by this effect, and the listener is added straight away so that
        // colour edits notify the effect's listeners from the start.
        shadowColor = new ColorFormat(this, 7);
        shadowColor.changeNotifier.addListener(changeListener);
    }

    @Override
    public final double getBlurRadius() {
        return blurRadius;
    }

    @Override
    public final void setBlurRadius(double value) {
        blurRadius = value;
        // No equality check is made, so setting the same value again still counts as a change and
        // fires listeners; setDirection and setDistance behave the same way.
        changeChangeCounter();
    }

    @Override
    public final float getDirection() {
        return direction;
    }

    @Override
    public final void setDirection(float value) {
        direction = value;
        changeChangeCounter();
    }

    @Override
    public final double getDistance() {
        return distance;
    }

    @Override
    public final void setDistance(double value) {
        distance = value;
        changeChangeCounter();
    }

    @Override
    public final IColorFormat getShadowColor() {
        return shadowColor;
    }

    @Override
    public final EffectEffectiveData getEffective() {
        // The numeric fields are passed by value, so later setter calls do not alter an already
        // returned snapshot; the colour is passed as the ColorFormat reference.
        return new InnerShadowEffectiveData(blurRadius, direction, distance, shadowColor);
    }

    @Override
    public final IShapeParent getParent_Immediate() {
        return parentImmediate;
    }

    final InnerShadow copy() {
        // memberwiseClone is shallow, so the copy at first shares shadowColor, changeNotifier and
        // effectChangeChain with this object. Each of these is replaced below, so edits on the
        // copy do not notify the original's listeners. The parent and change counter carry over
        // unchanged.
        final InnerShadow copy = (InnerShadow) memberwiseClone();
        // The new colour has no parent; its values are then copied from this object's colour.
        copy.shadowColor = new ColorFormat(null);
        copy.shadowColor.copyFromFormat(shadowColor);
        // The initializer of the new notifier sets copy.effectChangeChain, so the copy's chain
        // iterates the copy's own delegates.
        copy.changeNotifier = new com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.ChangeEvent<ChangeListener3>() {
            {
                copy.effectChangeChain = new ChangeListener3() {
                    @Override
                    public void onChanged() {
                        for (Iterator changeListenerIterator = delegates.iterator();
                             changeListenerIterator.hasNext();) {
                            ((ChangeListener3) changeListenerIterator.next()).onChanged();
                        }
                    }
                };
            }
        };
        // A new listener is built rather than reusing changeListener, because that field's inner
        // instance still refers to the original object.
        copy.shadowColor.changeNotifier.addListener(new ChangeListener2() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(copy)
                        + "Aspose.Slides.Effects.InnerShadow.OnEffectChanged()";
            }

            @Override
            public void onChanged() {
                copy.notifyEffectChanged();
            }
        });
        return copy;
    }

    /**
     * Re-parents the effect, passes this object to the colour through applyState, and counts as a
     * change so that listeners fire.
     */
    final void attachParent(IShapeParent parent) {
        parentImmediate = parent;
        shadowColor.applyState(this);
        changeChangeCounter();
    }

    final long getChangeVersion() {
        // Both parts are masked to 32 bits, summed, and masked again, so the result wraps.
        // Example: counter 5 plus colour version 3 gives 8, while 0xFFFFFFFF plus 2 gives
        // 0x100000001, which masks to 1.
        return (changeCounter & 0xffffffffL) + (shadowColor.getVersion() & 0xffffffffL) & 0xffffffffL;
    }

    private void changeChangeCounter() {
        changeCounter += 1L;
        notifyEffectChanged();
    }

    private void notifyEffectChanged() {
        // The field is read once into a local variable so that the null check and the call use the
        // same chain. Nothing fires when no chain is set or while the notifier is suspended.
        ChangeListener3 effectChangeChain = this.effectChangeChain;
        if (effectChangeChain != null && !changeNotifier.isSuspended()) {
            effectChangeChain.onChanged();
        }
    }

    @Override
    public boolean equals(Object o) {
        InnerShadow shadow = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.cast(o, InnerShadow.class);
        // The comparison fails whenever the cast helper yields null for o.
        if (shadow == null) {
            return false;
        }
        if (com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals.referenceEquals(this, o)) {
            return true;
        }
        // Compares the three numbers and the colour; the parent and the change counter play no
        // part in equality.
        return com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.doubleEquals(blurRadius, shadow.blurRadius)
                && com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.floatEquals(direction, shadow.direction)
                && com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.doubleEquals(distance, shadow.distance)
                && com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.objectEquals(shadowColor, shadow.shadowColor);
    }

    @Override
    public int hashCode() {
        // Combines only the three numeric fields with multiplier 31; the colour is not included.
        return (Double.valueOf(blurRadius).hashCode() * 31 + Float.valueOf(direction).hashCode()) * 31 + Double.valueOf(distance).hashCode();
    }

    protected Object memberwiseClone() {
        try {
            // The class implements Cloneable and extends only Object, so Object.clone does not
            // throw here; the checked exception is wrapped only to satisfy the compiler.
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Holds an outer shadow's settings (blur, scale, direction, X/Y distance, per-axis scale, rotation
 * flag and a flags byte) together with a color fill, and counts edits in a version number. Every
 * setter bumps the version and raises the change event. Edits inside the fill reach the same event
 * through a delegate subscribed on the fill. getVersion adds the fill's counter to the effect's
 * own. The properties view and the owning element are built lazily on first request, and deepCopy
 * gives the copy its own fill wired to the copy's notifications.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.shapes.core.lang.ListenerSet;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public final class OuterShadowEffect implements ShadowParams, EffectCopy, ChartContext, ShadowEffect, Cloneable {
    /**
     * Its instance initializer runs while this field is being initialized and stores in
     * changeHandler a listener that fans out to every registered handler, skipping null entries.
     */
    final ListenerSet<ChangeListener> changeEvent = new ListenerSet<ChangeListener>() {
        {
            OuterShadowEffect.this.changeHandler = new ChangeListener() {
                @Override
                public void onChanged() {
                    // Forward the change to every subscribed listener
                    for (final ChangeListener h : handlers) {
                        if (h != null) {
                            h.onChanged();
                        }
                    }
                }
            };
        }
    };
    /**
     * This field has no initializer, so the value stored earlier by changeEvent's initializer
     * survives; adding "= null" here would erase it.
     */
    private ChangeListener changeHandler;

    /**
     * Subscribed to the fill in the constructor so fill edits raise this effect's change event; it
     * does not bump version, because getVersion already adds the fill's own counter.
     */
    final ChangeDelegate changeDelegate = new ChangeDelegate() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Effects.OuterShadow.OnEffectChanged()";
        }

        @Override
        public void onChanged() {
            notifyChanged();
        }
    };
    private BorderFormat fill;
    /**
     * Defaults are flags 7, scaleX and scaleY 100 and rotateWithShape true; every other numeric
     * setting starts at zero.
     */
    private byte flags = 7;
    private double blurRadius;
    private float scale;
    private double direction;
    private double distanceX;
    private double distanceY;
    private boolean rotateWithShape = true;
    private double scaleX = 100;
    private double scaleY = 100;
    private ChartContext parent;
    private long version;
    private ShadowEffectProperties properties;
    private ChartElement2 element;

    OuterShadowEffect(final ChartContext parent) {
        super();
        this.parent = parent;
        this.fill = new BorderFormat(this, 7);
        this.fill.changedEvent.add(changeDelegate);
    }

    @Override
    public final double getBlurRadius() {
        return this.blurRadius;
    }

    /**
     * Setters store the value without comparing it to the old one, so assigning the same value
     * again still bumps the version and notifies listeners.
     */
    @Override
    public final void setBlurRadius(final double value) {
        this.blurRadius = value;
        markChanged();
    }

    @Override
    public final float getScale() {
        return this.scale;
    }

    @Override
    public final void setScale(final float value) {
        this.scale = value;
        markChanged();
    }

    @Override
    public final double getDirection() {
        return this.direction;
    }

    @Override
    public final void setDirection(final double value) {
        this.direction = value;
        markChanged();
    }

    @Override
    public final ColorFill getFill() {
        return this.fill;
    }

    @Override
    public final byte getFlags() {
        return this.flags;
    }

    @Override
    public final void setFlags(final byte value) {
        this.flags = value;
        markChanged();
    }

    @Override
    public final double getDistanceX() {
        return this.distanceX;
    }

    @Override
    public final void setDistanceX(final double value) {
        this.distanceX = value;
        markChanged();
    }

    @Override
    public final double getDistanceY() {
        return this.distanceY;
    }

    @Override
    public final void setDistanceY(final double value) {
        this.distanceY = value;
        markChanged();
    }

    @Override
    public final boolean isRotateWithShape() {
        return this.rotateWithShape;
    }

    @Override
    public final void setRotateWithShape(final boolean value) {
        this.rotateWithShape = value;
        markChanged();
    }

    @Override
    public final double getScaleX() {
        return this.scaleX;
    }

    @Override
    public final void setScaleX(final double value) {
        this.scaleX = value;
        markChanged();
    }

    @Override
    public final double getScaleY() {
        return this.scaleY;
    }

    @Override
    public final void setScaleY(final double value) {
        this.scaleY = value;
        markChanged();
    }

    public final ShadowEffectSource getShadowEffectSource() {
        return getShadowEffectProperties();
    }

    /**
     * Builds the properties object once and reuses it, but calls setType again on every request.
     */
    final ShadowEffectProperties getShadowEffectProperties() {
        if (this.properties == null) {
            this.properties = new ShadowEffectProperties(this);
        }
        this.properties.setType(ShadowEffectProperties.class);
        return this.properties;
    }

    @Override
    public final ChartContext getParentObject() {
        return this.parent;
    }

    /**
     * memberwiseClone copies field by field. properties is therefore cleared so the copy builds
     * its own, and the fill is replaced by a fresh BorderFormat filled from this one.
     */
    final OuterShadowEffect deepCopy() {
        final OuterShadowEffect copy = (OuterShadowEffect) this.memberwiseClone();
        copy.properties = null;

        copy.fill = new BorderFormat(null);
        copy.fill.copyFrom(this.fill);
        // Prefixing the copy's identity hash gives each copy's subscription an id that differs
        // from the original's fixed id.
        copy.fill.changedEvent.add(new ChangeDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(copy) + "Aspose.Slides.Effects.OuterShadow.OnEffectChanged()";
            }

            @Override
            public void onChanged() {
                copy.notifyChanged();
            }
        });

        return copy;
    }

    /**
     * Points the fill back at this instance, which a copy needs because its fill was created
     * without a parent; the change counts as an edit.
     */
    final void setParent(final ChartContext parent) {
        this.parent = parent;
        this.fill.setParent(this);
        markChanged();
    }

    /**
     * Both counters are cut to 32 bits and the sum wraps, so an own version of 0xFFFFFFFF plus a
     * fill version of 1 gives 0.
     */
    @Override
    public final long getVersion() {
        // Combined version of this effect and its fill, kept within 32 unsigned bits
        return (this.version & 0xffffffffL) + (this.fill.getVersion() & 0xffffffffL) & 0xffffffffL;
    }

    @Override
    public final ChartElement2 getElement() {
        // Searches the ancestors of parent for a ChartElement2, using a one-slot array as an
        // out-parameter, and caches a hit; while the slot comes back null, each call searches
        // again.
        if (this.element == null) {
            final ChartElement2[] holder = new ChartElement2[]
                    {
                            this.element
                    };
            ObjectActivator.findAncestor(ChartElement2.class, this.parent, holder);
            this.element = holder[0];
        }

        return this.element;
    }

    /**
     * The version is bumped before notifying, so listeners that read getVersion see the new value.
     */
    private void markChanged() {
        this.version++;
        notifyChanged();
    }

    /**
     * Listeners are called only when changeEvent has subscribers; with none, an edit shows only in
     * the version.
     */
    private void notifyChanged() {
        ChangeListener h = this.changeHandler;
        if (h != null) {
            if (!this.changeEvent.isEmpty()) {
                h.onChanged();
            }
        }
    }

    /**
     * Checks type, then identity, then every setting and the fill; parent, version, properties and
     * element are not compared.
     */
    @Override
    public boolean equals(final Object obj) {
        final OuterShadowEffect sh = TypeChecks.tryCast(obj, OuterShadowEffect.class);
        if (sh == null) {
            return false;
        }
        if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        }
        return Compare.valuesEqual(this.flags, sh.flags) && Compare.doublesEqual(this.blurRadius, sh.blurRadius) && Compare.valuesEqual(this.scale, sh.scale) && Compare.doublesEqual(this.direction, sh.direction) && Compare.doublesEqual(this.distanceX, sh.distanceX) && Compare.doublesEqual(this.distanceY, sh.distanceY) && Compare.areEqual(this.rotateWithShape, sh.rotateWithShape) && Compare.doublesEqual(this.scaleX, sh.scaleX) && Compare.doublesEqual(this.scaleY, sh.scaleY) && Compare.areEqual(this.fill, sh.fill);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * The class implements Cloneable, so super.clone succeeds; the catch only turns the checked
     * exception into an unchecked one.
     */
    protected Object memberwiseClone() {
        try {
            final OuterShadowEffect cloned = (OuterShadowEffect) super.clone();
            if (this.fill != null) {
                cloned.fill.copyFrom(this.fill);
            }
            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * copy and copyFormat both return the lazily created properties object, the same instance on
     * each call, rather than a new effect.
     */
    @Override
    public Object copy() {
        return this.getShadowEffectSource();
    }

    @Override
    public EffectFormat copyFormat() {
        return this.getShadowEffectSource();
    }
}

/*
 * Describes a glow by its radius and grow flag. Each setter bumps the version, `create` turns the
 * current values into a `GlowSnapshot`, and `buildKey` appends both values to the base key.
 * `applyEffect` returns the image unchanged.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.bidi.BidiContext;
import com.belvovio.comparison.internal.shapes.runtime.lang.DoubleUtil;
import com.belvovio.comparison.internal.shapes.runtime.lang.StringUtil;

public class GlowEffect
        extends VersionedShape
        implements GlowEffectSource, VersionedSource<GlowSnapshot>, RendererFactory
{
    private double $radius;
    private boolean $grow;

    GlowEffect(Nestable parent) {
        super(parent);
    }

    /**
     * Assigns the fields directly, without the version bump that the setters perform.
     */
    GlowEffect(double radius, boolean grow, Nestable parent) {
        super(parent);
        this.$radius = radius;
        this.$grow = grow;
    }

    @Override
    public final double getRadius() {
        return this.$radius;
    }

    public final void setRadius(double value) {
        this.$radius = value;
        // The version is bumped after each change so that anything comparing versions sees the new
        // radius.
        this.incrementVersion();
    }

    @Override
    public final boolean getGrow() {
        return this.$grow;
    }

    public final void setGrow(boolean value) {
        this.$grow = value;
        this.incrementVersion();
    }

    @Override
    public final BaseEffect create() {
        return createSnapshot();
    }

    private GlowSnapshot createSnapshot() {
        return new GlowSnapshot(this.$radius, this.$grow);
    }

    @Override
    Coordinates applyEffect(Coordinates image, IStyleSheet styleSheet, BidiContext collaborationContext) {
        return image;
    }

    @Override
    String buildKey(IStyleSheet styleSheet, BidiContext collaborationContext) {
        // The key extends the base key with the formatted radius and the grow flag, so two glows
        // that differ in either value get different keys.
        return StringUtil.concat3(super.buildKey(styleSheet, collaborationContext), DoubleUtil.format(this.$radius), this.$grow);
    }
}

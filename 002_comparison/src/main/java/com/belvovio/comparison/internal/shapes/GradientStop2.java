/*
 * Represents one gradient stop: a position clamped to [0, 1] plus a color holder. The stop keeps a
 * change counter, and the version it reports adds that counter to the color holder's version.
 * `$default` comes from the private constructor and supplies the starting position for the
 * two-argument constructor.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.ops.BitOps;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;

class GradientStop2 implements GradientStopSource, Versioned {
    private float $position;
    private final ColorFormat $colorValue;
    private Nestable $parent;
    private long $version;
    /**
     * Built by the private constructor, which sets the position to 0 without reading `$default`,
     * so static initialization does not depend on itself.
     */
    static final GradientStop2 $default = new GradientStop2();

    GradientStop2(Nestable parent, ColorFormat colorValue) {
        this.$parent = parent;
        this.$colorValue = colorValue;
        // Starts at the default position of 0, and because it goes through `setPosition` the
        // counter is bumped once.
        this.setPosition($default.getPosition());
    }

    GradientStop2(Nestable parent, float position, ColorFormat colorValue) {
        this.$parent = parent;
        this.$colorValue = colorValue;
        this.setPosition(position);
    }

    private GradientStop2() {
        this.$position = 0.0f;
        // Only the default instance gets its own color holder, with itself as parent.
        this.$colorValue = new ColorFormat(this);
    }

    @Override
    public final float getPosition() {
        return this.$position;
    }

    @Override
    public final void setPosition(float value) {
        // positions are clamped to the range [0, 1]
        if (value < 0.0f) {
            value = 0.0f;
        }
        if (value > 1.0f) {
            value = 1.0f;
        }
        this.$position = value;
        this.markChanged();
    }

    @Override
    public final ColorTransform getColorTransform() {
        return this.$colorValue;
    }

    /**
     * Same copy as `copyFrom`, plus a bump of this stop's own counter.
     */
    final void copyFromAndMark(GradientStopSource source) {
        this.copyFrom(source);
        this.markChanged();
    }

    final void copyFrom(GradientStopSource source) {
        // Unlike `setPosition`, this copies the position without clamping it and without bumping
        // the counter.
        this.$position = source.getPosition();
        // The color field is final, so the source color is merged into the existing holder.
        this.$colorValue.mergeFrom(source.getColorTransform());
    }

    final void copyFromFill(StopIterable source) {
        this.$position = source.getPosition();
        this.$colorValue.mergeFrom(StrokeFactory.fromColor(source.getColor()).toColorTransform());
        this.markChanged();
    }

    @Override
    public final long getVersion() {
        // The result is this stop's counter plus the color holder's version, so a change to either
        // one changes it.
        long p1 = BitOps.toLong(this.$version, 10);
        p1 += BitOps.toLong(this.$colorValue.getVersion(), 10);
        return BitOps.toLong(p1, 10);
    }

    private void markChanged() {
        ++this.$version;
    }

    @Override
    public final Nestable getParent() {
        return this.$parent;
    }

    @Override
    public boolean equals(Object obj) {
        // Any object that is not a `GradientStopSource` falls back to the inherited equality.
        GradientStopSource other = BitOps.safeCast(obj, GradientStopSource.class);
        if (other == null) {
            return super.equals(obj);
        }
        // Positions are compared with exact float equality.
        if (this.$position != other.getPosition()) {
            return false;
        }
        return this.$colorValue.equals(other.getColorTransform());
    }

    @Override
    public int hashCode() {
        // All instances share one hash value, which stays consistent with `equals` for any pair of
        // stops.
        return 23456;
    }
}

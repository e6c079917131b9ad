/*
 * Describes a rotation animation behavior through three floats: from, to and by. All three start
 * as Float.NaN until a setter supplies a value, and the setters accept any float without checks.
 */
package com.belvovio.comparison.internal.c.a.s;

public class RotationEffect extends Behavior implements IRotationEffect {
    float from;
    float to;
    float by;

    public RotationEffect() {
        from = Float.NaN;
        to = Float.NaN;
        by = Float.NaN;
    }

    @Override
    public final float getFrom() {
        return from;
    }

    @Override
    public final void setFrom(float value) {
        from = value;
    }

    @Override
    public final float getTo() {
        return to;
    }

    @Override
    public final void setTo(float value) {
        to = value;
    }

    @Override
    public final float getBy() {
        return by;
    }

    @Override
    public final void setBy(float value) {
        by = value;
    }
}

package com.belvovio.comparison.internal.vendor.lib.printing.render.drawing;

/**
 * The Stroke 2.
 */
public class Stroke2 {
    private int cap;
    private int join;

    Stroke2(Stroke2 stroke) {
        this(stroke.getCap(), stroke.getJoin());
    }

    Stroke2() {
        this(0, 0);
    }

    public Stroke2(int cap, int join) {
        this.setCap(cap);
        this.setJoin(join);
    }

    /**
     * @return The join.
     */
    public final int getJoin() {
        return this.join;
    }

    /**
     * @param join The join, 0 or 1; other values are ignored.
     */
    final void setJoin(int join) {
        // Only 0 or 1 is accepted. From the constructor, any other join stays 0.
        if (join < 0 || join > 1) {
            return;
        }

        this.join = join;
    }

    /**
     * @return The cap.
     */
    final int getCap() {
        return this.cap;
    }

    /**
     * @param cap The cap, from 0 to 3; other values are ignored.
     */
    final void setCap(int cap) {
        // The range is 0 to 3, as for the LineCap style. Unlike LineCap, an invalid value keeps
        // the previous cap instead of resetting it.
        if (cap < 0 || cap > 3) {
            return;
        }

        this.cap = cap;
    }
}

package com.belvovio.comparison.internal.vendor.lib.printing.render.drawing;

/**
 * The Shading.
 */
public class Shading {
    private int mode;
    private int level;

    Shading(Shading shading) {
        this(shading.getMode(), shading.getLevel());
    }

    Shading() {
        this(0, 0);
    }

    public Shading(int mode, int level) {
        this.setMode(mode);
        this.setLevel(level);
    }

    /**
     * @return The level, from 0 to 255.
     */
    public final int getLevel() {
        return this.level;
    }

    /**
     * @param level The level, from 0 to 255; other values are ignored.
     */
    final void setLevel(int level) {
        // A level outside 0 to 255 is dropped silently, so the previous value stays. In the
        // constructor that is 0, so Shading(1, 300) has level 0.
        if (level < 0 || level > 255) {
            return;
        }

        this.level = level;
    }

    /**
     * @return The mode.
     */
    final int getMode() {
        return this.mode;
    }

    /**
     * @param mode The mode, 0 or 1; other values are ignored.
     */
    final void setMode(int mode) {
        // An invalid mode keeps the old value, so Shading(5, 10) ends with mode 0 and level 10.
        if (mode < 0 || mode > 1) {
            return;
        }

        this.mode = mode;
    }
}

// Stand-in for the engine's color value (internal.css.units.ArgbColor), which stands nowhere in
// the tree: an ARGB value; the default page background is opaque white.
package com.belvovio.comparison.internal.css.units;

public final class ArgbColor {

    private final int argb;

    public ArgbColor(int argb) {
        this.argb = argb;
    }

    public static ArgbColor defaultBackground() {
        return new ArgbColor(0xFFFFFFFF);
    }

    public int toArgb() {
        return argb;
    }
}

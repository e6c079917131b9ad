// Stand-in for the engine runtime's colors of change kinds as the properties report reads them:
// the default colors of inserted (blue), deleted (red) and changed (green) items, and a color with
// another alpha. The tree's
// ArgbColor needs the ported .NET value-type runtime.
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.c.a.b.a.e.f;

public final class ArgbColor {
    private ArgbColor() {
    }

    public static f getInsertedColor() {
        return f.bM(255, 0, 0, 255);
    }

    public static f getDeletedColor() {
        return f.bM(255, 255, 0, 0);
    }

    public static f getModifiedColor() {
        return f.bM(255, 0, 128, 0);
    }

    /** The color with another alpha (Color.FromArgb(alpha, baseColor)). */
    public static f fromArgb(int alpha, f baseColor) {
        return f.bM(alpha, baseColor.getR(), baseColor.getG(), baseColor.getB());
    }
}

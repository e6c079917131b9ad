// Stand-in for the engine's color value (internal.css.units.ArgbColor), which stands nowhere in
// the tree: an ARGB value, held as the runtime's color f; the default page background is opaque
// white.
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.c.a.b.a.e.f;

public final class ArgbColor extends f {

    public ArgbColor(int argb) {
        super(argb);
    }

    public static ArgbColor defaultBackground() {
        return new ArgbColor(0xFFFFFFFF);
    }
}

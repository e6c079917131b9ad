// Stand-in for the SVG engine's PNG save options (internal.c.a.h.k.c), which stand nowhere in the
// tree: the renderer c.a.h.b.a writes PNG with Batik's defaults, so there is nothing to set.
package com.belvovio.comparison.internal.c.a.h.k;

public class c {
}

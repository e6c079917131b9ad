// Stand-in for the presentation engine's base slide interface (stands nowhere in the tree).
package com.belvovio.comparison.internal.shapes;

public interface lm {
    lk lPe();
}

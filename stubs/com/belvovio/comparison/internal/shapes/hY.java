// Stand-in for the presentation engine's group shape interface (stands nowhere in the tree).
package com.belvovio.comparison.internal.shapes;

public interface hY {
    lY.Shapes lQH();
}

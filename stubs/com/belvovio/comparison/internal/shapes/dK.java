// Stand-in for the presentation engine's group shape (stands nowhere in the tree): a shape made of
// shapes.
package com.belvovio.comparison.internal.shapes;

public class dK extends lY implements hY {
    private final Shapes shapes = new Shapes();

    @Override
    public Shapes lQH() {
        return shapes;
    }
}

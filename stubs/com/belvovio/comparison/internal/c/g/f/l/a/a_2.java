// Stand-in for the engine runtime's mask of the engines whose features are present
// (internal.c.g.f.l.a.a_2), which stands nowhere in the tree. Its value is the product registration
// value that com.belvovio.comparison.ProductInfo sets (under the name adVr).
package com.belvovio.comparison.internal.c.g.f.l.a;

public final class a_2 {

    public static long agXN = -11265L;

    private a_2() {
    }
}

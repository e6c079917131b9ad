// Stand-in for the presentation engine's external-resource filter (stands nowhere in the tree):
// returns 1 to load a linked resource, 0 to skip it.
package com.belvovio.comparison.internal.shapes;

public interface lB {
    int a(lA loadContext);
}

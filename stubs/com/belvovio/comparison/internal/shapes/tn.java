// Stand-in for the presentation engine's slide interface (stands nowhere in the tree).
package com.belvovio.comparison.internal.shapes;

public interface tn extends lm {
}

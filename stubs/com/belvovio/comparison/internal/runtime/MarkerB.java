// Stand-in for the engine runtime's format exception (internal.runtime.MarkerB), which stands
// nowhere in the tree: thrown when a text is not a number in the expected form.
package com.belvovio.comparison.internal.runtime;

public class MarkerB extends IllegalArgumentException {

    public MarkerB(String message) {
        super(message);
    }
}

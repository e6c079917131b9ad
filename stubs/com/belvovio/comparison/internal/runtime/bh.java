// Stand-in for the engine runtime's .NET-style argument exception (internal.runtime.bh), which
// stands nowhere in the tree.
package com.belvovio.comparison.internal.runtime;

public class bh extends RuntimeException {

    public bh() {
        super("Value does not fall within the expected range.");
    }
}

// Stand-in for the engine runtime's "not implemented" error under the name the product code uses
// (internal.runtime.aH), which stands nowhere in the tree.
package com.belvovio.comparison.internal.runtime;

public class aH extends UnsupportedOperationException {

    public aH() {
        super("The method or operation is not implemented.");
    }
}

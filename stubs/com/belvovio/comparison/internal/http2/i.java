// Stand-in for the HTML engine's message handler type under the name the product code uses
// (internal.http2.i), which stands nowhere in the tree.
package com.belvovio.comparison.internal.http2;

public interface i {
}
